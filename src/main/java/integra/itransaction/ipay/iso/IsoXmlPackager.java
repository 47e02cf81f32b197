package integra.itransaction.ipay.iso;

import java.io.InputStream;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.parsers.SAXParser;
import javax.xml.parsers.SAXParserFactory;

import integra.itransaction.ipay.security.AppLogger;
import integra.itransaction.ipay.security.CrashReporter;

import org.jpos.iso.ISOException;
import org.jpos.iso.packager.GenericPackager;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;
import org.xml.sax.XMLReader;

/**
 * XML based ISO8583 packager
 * 
 * This is an extension of the jPOS GenericPackager that reads its
 * field definitions from an XML document.
 * 
 * @see org.jpos.iso.packager.GenericPackager
 */

public class IsoXmlPackager extends GenericPackager {


    /**
     * Creates a new XMLReader that feeds the packager's content handler.
     * Returns null if the parser cannot be configured.
     * @throws SAXException
     */
    protected XMLReader createXmlReader() throws SAXException {

        // Stays null if the parser cannot be configured; readFile then fails on parse and reports
        // it as an ISOException.
        XMLReader rdr = null;
        SAXParserFactory spf;
        spf = SAXParserFactory.newInstance();

        try {
            SAXParser parser = spf.newSAXParser();
            rdr = parser.getXMLReader();

            // Do not resolve external entities in the packager definition
            try {
                rdr.setFeature("http://xml.org/sax/features/external-general-entities", false);
                rdr.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            } catch (SAXException unsupported) {
                // parser does not support these features
            }

            // The one handler takes both content and error callbacks, so parse errors reach the
            // packager through it.
            GenericContentHandler handler = new GenericContentHandler();

            rdr.setContentHandler (handler);
            rdr.setErrorHandler (handler);

        } catch (ParserConfigurationException ex) 
        {
        	AppLogger.printStackTrace(ex);
        }
        return rdr;
    }


    /**
     * Reads the packager definition from the given XML stream.
     * @throws ISOException if the stream cannot be parsed
     */
    @Override
    public void readFile (InputStream file) throws ISOException {

        try 
        {
            // A null reader shows up here as a NullPointerException, which the catch below wraps
            // like any other failure.
            XMLReader rdr = this.createXmlReader();
            rdr.parse(new InputSource(file));

        } catch (Exception ex) {
            // Every failure, whether I/O, SAX or null reader, is reported first and then leaves as
            // an ISOException with the original exception as its cause.
            CrashReporter.reportException(ex);
            throw new ISOException (ex);
        }
    }
    
	

}
