/*
 * Puts five fingerprint reader drivers behind one facade that is chosen by a device ID. The
 * constructor creates only the driver that matches the ID and registers this object as that
 * driver's callback. Each public method then branches on the same ID, and usually on the interface
 * type, to forward the call to that driver. Driver events come back through the HelperInterface
 * methods implemented here, which filter captures by quality and output type before passing them
 * to the caller's listener. The expected order is: construct, InitDevice, optionally set timeout,
 * quality and type, StartCapture, then onStop or unInitDevice.
 */
package com.telvero.common.fp;

import android.content.Context;
import android.graphics.Bitmap;

import com.digital.persona.digitalpersonaapp.DigitalPersona;
import com.telvero.device.utilis.EnumDeviceID;
import com.telvero.mantra.mantraapp.Mantra_Mfs;
import com.telvero.morpho.morphoapp.MorphoSmart;
import com.telvero.squirrel.bluetooth.BioBT;
import com.telvero.tcs1s.Tcs1s;

/**
 * Implements HelperInterface so that it can sit between the selected driver, which calls it back,
 * and the caller's listener, which it calls in turn.
 */
public class BiometricDeviceHandler implements HelperInterface {

    private Context mContext;
    /**
     * Listener that receives every forwarded event and every error. If it is null, any driver
     * callback or errorHandler call here throws NullPointerException.
     */
    private HelperInterface _ObjHelperInterface;

    /**
     * The device ID's branch compares interfaceType against these values. Squirrel expects
     * BluetoothInterface and the other drivers expect USBInterface. A mismatch makes the guarded
     * methods do nothing, and no error is reported.
     */
    static final int USBInterface = 1;
    static final int BluetoothInterface = 2;

    /**
     * Both stay -1 until the constructor assigns them. An ID that matches no EnumDeviceID entry
     * leaves every branch below unmatched.
     */
    int UniqueBiometricDeviceID = -1, interfaceType = -1;

    /**
     * At most one of these driver fields is set by the constructor. setResourceID relies on the
     * null checks rather than on the ID.
     */
    private MorphoSmart mMorphoSmart;
    private Mantra_Mfs mMantra_Mfs;
    private DigitalPersona mDigitalPersona;
    private Tcs1s mDigitalPersonaPTAPI;
    private BioBT mSquirrel;

    private int type = 0;// 0 for iso, 1 for image, 2 for both
    /**
     * Minimum accepted capture score. With the default of 0, every non-negative score passes the
     * check in handlerFunction.
     */
    int minQuality=0;

    /**
     * The null checks always succeed here because the fields are fresh. Registering this object
     * with setCallbackInterface is what routes driver events through handlerFunction, onError and
     * the other callbacks. An unknown ID creates no driver, so later calls that are not
     * null-checked must not rely on one.
     */
    public BiometricDeviceHandler(Context context, HelperInterface objHelperInterface, int UniqueBiometricDeviceID, int interfaceType) {

        mContext = context;
        this.UniqueBiometricDeviceID = UniqueBiometricDeviceID;
        this.interfaceType = interfaceType;
        _ObjHelperInterface = objHelperInterface;

        if (UniqueBiometricDeviceID == EnumDeviceID.MORPHO_DEVICE.getBiometricUniqueDeviceID()) {
            if (mMorphoSmart == null) {
                mMorphoSmart = new MorphoSmart(mContext);
            }
            mMorphoSmart.setCallbackInterface(this);
        } else if (UniqueBiometricDeviceID == EnumDeviceID.MANTRA_MFS.getBiometricUniqueDeviceID()) {
            if (mMantra_Mfs == null) {
                mMantra_Mfs = new Mantra_Mfs(mContext);
            }
            mMantra_Mfs.setCallbackInterface(this);
        } else if (UniqueBiometricDeviceID == EnumDeviceID.DIGITAL_PERSONA_DEVICE.getBiometricUniqueDeviceID()) {
            if (mDigitalPersona == null) {
                mDigitalPersona = new DigitalPersona(mContext);
            }
            mDigitalPersona.setCallbackInterface(this);

        } else if (UniqueBiometricDeviceID == EnumDeviceID.DIGITAL_PERSONA_PTAPI.getBiometricUniqueDeviceID()) {
            if (mDigitalPersonaPTAPI == null) {
                mDigitalPersonaPTAPI = new Tcs1s(mContext);
            }
            mDigitalPersonaPTAPI.setCallbackInterface(this);

        } else if (UniqueBiometricDeviceID == EnumDeviceID.SQUIRREL.getBiometricUniqueDeviceID()) {
            if (mSquirrel == null) {
                mSquirrel = new BioBT(mContext);
            }
            mSquirrel.setCallbackInterface(this);
        }
    }

    /**
     * Powers up the selected driver, recreating it if its field is null. If interfaceType does not
     * match the branch's expected interface, nothing happens and the listener is not told.
     */
    public void InitDevice() {

        if (UniqueBiometricDeviceID == EnumDeviceID.MORPHO_DEVICE.getBiometricUniqueDeviceID()) {
            if (interfaceType == USBInterface) {
                if (mMorphoSmart == null) {
                    mMorphoSmart = new MorphoSmart(mContext);
                }
                mMorphoSmart.InitMorpho();
            }
        } else if (UniqueBiometricDeviceID == EnumDeviceID.MANTRA_MFS.getBiometricUniqueDeviceID()) {
            if (interfaceType == USBInterface) {
                if (mMantra_Mfs == null) {
                    mMantra_Mfs = new Mantra_Mfs(mContext);
                }
                mMantra_Mfs.InitMantra();
            }
        } else if (UniqueBiometricDeviceID == EnumDeviceID.DIGITAL_PERSONA_DEVICE.getBiometricUniqueDeviceID()) {

            if (interfaceType == USBInterface) {
                if (mDigitalPersona == null) {
                    mDigitalPersona = new DigitalPersona(mContext);
                }
                mDigitalPersona.initDevice();
            }
        } else if (UniqueBiometricDeviceID == EnumDeviceID.DIGITAL_PERSONA_PTAPI.getBiometricUniqueDeviceID()) {

            if (interfaceType == USBInterface) {
                if (mDigitalPersonaPTAPI == null) {
                    mDigitalPersonaPTAPI = new Tcs1s(mContext);
                }
                mDigitalPersonaPTAPI.initDevice();
            }
        } else if (UniqueBiometricDeviceID == EnumDeviceID.SQUIRREL.getBiometricUniqueDeviceID()) {
            if (interfaceType == BluetoothInterface) {
                if (mSquirrel == null) {
                    mSquirrel = new BioBT(mContext);
                }
                mSquirrel.init();
            }
        }
    }

    /**
     * Starts a capture with the given timeout. No driver is null-checked here, so this must follow
     * construction with a matching ID. The result is not returned; it arrives later through
     * handlerFunction or onError.
     */
    public void StartCapture(int Timeout) {

        if (UniqueBiometricDeviceID == EnumDeviceID.MORPHO_DEVICE.getBiometricUniqueDeviceID()) {
            if (interfaceType == USBInterface) {
                mMorphoSmart.Capture_FingerPrint(Timeout);
            }
        } else if (UniqueBiometricDeviceID == EnumDeviceID.MANTRA_MFS.getBiometricUniqueDeviceID()) {
            if (interfaceType == USBInterface) {
                mMantra_Mfs.Capture_FingerPrint(Timeout);
            }
        } else if (UniqueBiometricDeviceID == EnumDeviceID.DIGITAL_PERSONA_DEVICE.getBiometricUniqueDeviceID()) {
            if (interfaceType == USBInterface) {
                mDigitalPersona.capture(Timeout);
            }
        } else if (UniqueBiometricDeviceID == EnumDeviceID.DIGITAL_PERSONA_PTAPI.getBiometricUniqueDeviceID()) {
            if (interfaceType == USBInterface) {
                mDigitalPersonaPTAPI.capture(Timeout);
            }
        } else if (UniqueBiometricDeviceID == EnumDeviceID.SQUIRREL.getBiometricUniqueDeviceID()) {
            if (interfaceType == BluetoothInterface) {
                mSquirrel.capture(Timeout);
            }
        }

    }

    /**
     * Delegates the connection check to the selected driver. Returns false when the ID matches no
     * driver or the interface type does not match.
     */
    public boolean isconnectionEstablishment() {
        if (UniqueBiometricDeviceID == EnumDeviceID.MORPHO_DEVICE.getBiometricUniqueDeviceID()) {
            if (interfaceType == USBInterface) {
                return mMorphoSmart.connectionEstablishment();
            }
        } else if (UniqueBiometricDeviceID == EnumDeviceID.MANTRA_MFS.getBiometricUniqueDeviceID()) {
            if (interfaceType == USBInterface) {
               return  mMantra_Mfs.connectionEstablishment();
            }
        } else if (UniqueBiometricDeviceID == EnumDeviceID.DIGITAL_PERSONA_DEVICE.getBiometricUniqueDeviceID()) {
            if (interfaceType == USBInterface) {
                return mDigitalPersona.connectionEstablishment();
            }
        } else if (UniqueBiometricDeviceID == EnumDeviceID.DIGITAL_PERSONA_PTAPI.getBiometricUniqueDeviceID()) {
            if (interfaceType == USBInterface) {
                return mDigitalPersonaPTAPI.connectionEstablishment();
            }
        } else if (UniqueBiometricDeviceID == EnumDeviceID.SQUIRREL.getBiometricUniqueDeviceID()) {
            if (interfaceType == BluetoothInterface) {
                return mSquirrel.connectionEstablishment();
            }
        }
        return  false;
    }

    /**
     * Replaces the listener. Every later forwarded event and error goes to the new object.
     */
    public void setHelperInterfaceObject(HelperInterface objHelperInterface) {
        _ObjHelperInterface = objHelperInterface;
    }


    @Override
    public void onError(String ErrorMessage, int ErrorCode) {
        // Passes driver errors through unchanged.
        _ObjHelperInterface.onError(ErrorMessage, ErrorCode);
    }

    @Override
    public void onProgress(String ProgressMesage, int res) {
        // Passes driver progress messages through unchanged.
        _ObjHelperInterface.onProgress(ProgressMesage, res);
    }

    /**
     * ImageData: fingerprint image data,</br>
     * isosTemplate:  Finger print isosTemplate in ISO format.</br>
     * score: capture quality, checked against the minimum quality</br>
     * isosTemplateSize: Finger Print Capture isosTemplate Size </br>
     **/
    @Override
    public void handlerFunction(byte[] ImageData, int width, int height, boolean isAttCaptured, byte[] isosTemplate, int score, int isosTemplateSize) {

        // Quality gate. With minQuality = 60, a score of 55 produces onError("FP quality is poor",
        // 1204) and no data, while a score of 60 passes because the test is strictly less-than.
        if(score < minQuality){

            _ObjHelperInterface.onError("FP quality is poor", 1204);

        }else{
            // Picks what the listener sees. Type 0 sends only the template, type 1 sends only the
            // image, and in both cases score and size are sent as 0. Type 2 sends everything the
            // driver supplied. Any other type value delivers nothing and reports no error.
            if(type == 0){
                _ObjHelperInterface.handlerFunction(null,width,height,isAttCaptured,isosTemplate,0,0);

            }else if(type == 1){
                _ObjHelperInterface.handlerFunction(ImageData,width,height,isAttCaptured,null,0,0);

            }else if(type == 2){
                _ObjHelperInterface.handlerFunction(ImageData,width,height,isAttCaptured,isosTemplate,score,isosTemplateSize);
            }
        }
    }

    /**
     * Passes raw responses from the driver through to the listener unchanged.
     */
    @Override
    public void mcuResponse(String data)
    {
        _ObjHelperInterface.mcuResponse(data);
    }


    /**
     * Unlike StartCapture, this ignores interfaceType and does no null check, so the matching
     * driver must exist.
     */
    public void setCaptureTimeout(long Timeout) {
        if (UniqueBiometricDeviceID == EnumDeviceID.MORPHO_DEVICE.getBiometricUniqueDeviceID()) {
            mMorphoSmart.setTimeout(Timeout);
        } else if (UniqueBiometricDeviceID == EnumDeviceID.MANTRA_MFS.getBiometricUniqueDeviceID()) {
            mMantra_Mfs.setTimeout(Timeout);
        } else if (UniqueBiometricDeviceID == EnumDeviceID.DIGITAL_PERSONA_DEVICE.getBiometricUniqueDeviceID()) {
            mDigitalPersona.setTimeout(Timeout);
        } else if (UniqueBiometricDeviceID == EnumDeviceID.DIGITAL_PERSONA_PTAPI.getBiometricUniqueDeviceID()) {
            mDigitalPersonaPTAPI.setTimeout(Timeout);
        } else if (UniqueBiometricDeviceID == EnumDeviceID.SQUIRREL.getBiometricUniqueDeviceID()) {
            mSquirrel.setTimeout(Timeout);
        }
    }

    /**
     * Sets the threshold that handlerFunction compares against each capture score. The value is
     * not range-checked.
     */
    public void setQuality(int mQuality) {
        minQuality = mQuality;
    }

    /**
     * Selects by which field is non-null rather than by the ID, and covers only Morpho and Mantra.
     * For the other drivers the call is silently ignored. If both fields were set, only Morpho
     * would receive the value.
     */
    public void setResourceID(int mResourceID) {
        if (mMorphoSmart != null) {
            mMorphoSmart.setResourceID(mResourceID);
        }else if (mMantra_Mfs != null) {
            mMantra_Mfs.setResourceID(mResourceID);
        }

    }

    /**
     * Returns the selected driver's serial number; for Squirrel it calls getSerialNo instead.
     * Returns null for an unknown ID.
     */
    public String getAttachedDeviceSerailNo() {
        if (UniqueBiometricDeviceID == EnumDeviceID.MORPHO_DEVICE.getBiometricUniqueDeviceID()) {
            return mMorphoSmart.getDeviceSerialNo();
        } else if (UniqueBiometricDeviceID == EnumDeviceID.MANTRA_MFS.getBiometricUniqueDeviceID()) {
            return mMantra_Mfs.getDeviceSerialNo();
        } else if (UniqueBiometricDeviceID == EnumDeviceID.DIGITAL_PERSONA_DEVICE.getBiometricUniqueDeviceID()) {
            return mDigitalPersona.getDeviceSerialNo();
        } else if (UniqueBiometricDeviceID == EnumDeviceID.DIGITAL_PERSONA_PTAPI.getBiometricUniqueDeviceID()) {
            return mDigitalPersonaPTAPI.getDeviceSerialNo();
        } else if (UniqueBiometricDeviceID == EnumDeviceID.SQUIRREL.getBiometricUniqueDeviceID()) {
            return mSquirrel.getSerialNo();
        }
        return null;
    }

    /**
     * Returns the selected driver's model string, or null for an unknown ID.
     */
    public String getAttachedModel() {
        if (UniqueBiometricDeviceID == EnumDeviceID.MORPHO_DEVICE.getBiometricUniqueDeviceID()) {
            return mMorphoSmart.getModel();
        } else if (UniqueBiometricDeviceID == EnumDeviceID.MANTRA_MFS.getBiometricUniqueDeviceID()) {
            return mMantra_Mfs.getModel();
        } else if (UniqueBiometricDeviceID == EnumDeviceID.DIGITAL_PERSONA_DEVICE.getBiometricUniqueDeviceID()) {
            return mDigitalPersona.getModel();
        } else if (UniqueBiometricDeviceID == EnumDeviceID.DIGITAL_PERSONA_PTAPI.getBiometricUniqueDeviceID()) {
            return mDigitalPersonaPTAPI.getModel();
        } else if (UniqueBiometricDeviceID == EnumDeviceID.SQUIRREL.getBiometricUniqueDeviceID()) {
            return mSquirrel.getModel();
        }
        return null;
    }

    /**
     * Returns the selected driver's model ID, or null for an unknown ID.
     */
    public String getAttachedModelID() {
        if (UniqueBiometricDeviceID == EnumDeviceID.MORPHO_DEVICE.getBiometricUniqueDeviceID()) {
            return mMorphoSmart.getModelID();
        } else if (UniqueBiometricDeviceID == EnumDeviceID.MANTRA_MFS.getBiometricUniqueDeviceID()) {
            return mMantra_Mfs.getModelID();
        } else if (UniqueBiometricDeviceID == EnumDeviceID.DIGITAL_PERSONA_DEVICE.getBiometricUniqueDeviceID()) {
            return mDigitalPersona.getModelID();
        } else if (UniqueBiometricDeviceID == EnumDeviceID.DIGITAL_PERSONA_PTAPI.getBiometricUniqueDeviceID()) {
            return mDigitalPersonaPTAPI.getModelID();
        } else if (UniqueBiometricDeviceID == EnumDeviceID.SQUIRREL.getBiometricUniqueDeviceID()) {
            return mSquirrel.getModelID();
        }

        return null;
    }

    /**
     * For Morpho this returns getFpType. For every other driver it returns getModelID, so the
     * result is the same as getAttachedModelID.
     */
    public String getType() {
        if (UniqueBiometricDeviceID == EnumDeviceID.MORPHO_DEVICE.getBiometricUniqueDeviceID()) {
            return mMorphoSmart.getFpType();
        } else if (UniqueBiometricDeviceID == EnumDeviceID.MANTRA_MFS.getBiometricUniqueDeviceID()) {
            return mMantra_Mfs.getModelID();
        } else if (UniqueBiometricDeviceID == EnumDeviceID.DIGITAL_PERSONA_DEVICE.getBiometricUniqueDeviceID()) {
            return mDigitalPersona.getModelID();
        } else if (UniqueBiometricDeviceID == EnumDeviceID.DIGITAL_PERSONA_PTAPI.getBiometricUniqueDeviceID()) {
            return mDigitalPersonaPTAPI.getModelID();
        } else if (UniqueBiometricDeviceID == EnumDeviceID.SQUIRREL.getBiometricUniqueDeviceID()) {
            return mSquirrel.getModelID();
        }

        return null;
    }

    /**
     * For Morpho, DigitalPersona and Squirrel, a missing driver is reported as "Device Not
     * Connected" (1200) instead of throwing. The Mantra and PTAPI branches call onStop with no
     * interface or null check. Morpho and Squirrel are closed here exactly as in unInitDevice.
     */
    public void onStop() {
        if (UniqueBiometricDeviceID == EnumDeviceID.MORPHO_DEVICE.getBiometricUniqueDeviceID()) {
            if (interfaceType == USBInterface) {
                if (mMorphoSmart == null) {
                    errorHandler("Device Not Connected", 1200);
                    return;
                }
                mMorphoSmart.closeDevice();
            }
        } else if (UniqueBiometricDeviceID == EnumDeviceID.MANTRA_MFS.getBiometricUniqueDeviceID()) {
            mMantra_Mfs.onStop();
        } else if (UniqueBiometricDeviceID == EnumDeviceID.DIGITAL_PERSONA_DEVICE.getBiometricUniqueDeviceID()) {
            if (interfaceType == USBInterface) {
                if (mDigitalPersona == null) {
                    errorHandler("Device Not Connected", 1200);
                    return;
                }
                mDigitalPersona.onStop();
            }
        } else if (UniqueBiometricDeviceID == EnumDeviceID.DIGITAL_PERSONA_PTAPI.getBiometricUniqueDeviceID()) {
            mDigitalPersonaPTAPI.onStop();
        } else if (UniqueBiometricDeviceID == EnumDeviceID.SQUIRREL.getBiometricUniqueDeviceID()) {
            if (interfaceType == BluetoothInterface) {
                if (mSquirrel == null) {
                    errorHandler("Device Not Connected", 1200);
                    return;
                }
                mSquirrel.CloseConnection();
            }
        }
    }

    /**
     * Routes locally detected errors through the same listener as driver errors.
     */
    protected void errorHandler(String errorMsg, int errorCode) {
        _ObjHelperInterface.onError(errorMsg, errorCode);
    }

    /**
     * Does nothing, so bitmaps passed here never reach the listener.
     */
    public void onGetImage(Bitmap bitmap) {

    }

    /**
     * Driver device-info callbacks are discarded here.
     */
    @Override
    public void onDeviceInfo(int arg0,int arg1) {

    }

    /**
     * Chooses the output filter that handlerFunction applies (0 = template, 1 = image, 2 = both).
     * The value is not validated, so other values suppress delivery.
     */
    public void SetType(int type){
        this.type = type;
    }

    /**
     * Applies only to Squirrel; other IDs do nothing. The method returns nothing, so any status
     * must come back by another route.
     */
    public void getBatteryStatus(){
        if (UniqueBiometricDeviceID == EnumDeviceID.SQUIRREL.getBiometricUniqueDeviceID()) {
            mSquirrel.getBatteryStatus();

        }
    }

    /**
     * Applies only to Squirrel; other IDs do nothing.
     */
    public void getFirmWareVersion(){
        if (UniqueBiometricDeviceID == EnumDeviceID.SQUIRREL.getBiometricUniqueDeviceID()) {
            mSquirrel.getFirmWareVersion();
        }
    }

    /**
     * Sends the given template to the Squirrel driver's getPrint. Other IDs ignore the call.
     */
    public void getPrint(byte[] isoTemplate)
    {
        if (UniqueBiometricDeviceID == EnumDeviceID.SQUIRREL.getBiometricUniqueDeviceID()) {
            mSquirrel.getPrint(isoTemplate);
        }
    }

    /**
     * Releases the selected driver. Each branch first checks both the interface type and the
     * driver field, reporting "Device Not Connected" (1200) when the field is null. Squirrel
     * closes its connection here, the same action as onStop.
     */
    public void unInitDevice() {

        if (UniqueBiometricDeviceID == EnumDeviceID.MORPHO_DEVICE.getBiometricUniqueDeviceID()) {
            if (interfaceType == USBInterface) {

                if (mMorphoSmart == null) {
                    errorHandler("Device Not Connected", 1200);
                    return;
                }
                mMorphoSmart.closeDevice();

            }
        } else if (UniqueBiometricDeviceID == EnumDeviceID.MANTRA_MFS.getBiometricUniqueDeviceID()) {
            if (interfaceType == USBInterface) {

                if (mMantra_Mfs == null) {
                    errorHandler("Device Not Connected", 1200);
                    return;
                }
                mMantra_Mfs.UnInitScanner();

            }
        } else if (UniqueBiometricDeviceID == EnumDeviceID.DIGITAL_PERSONA_DEVICE.getBiometricUniqueDeviceID()) {
            if (interfaceType == USBInterface) {

                if (mDigitalPersona == null) {
                    errorHandler("Device Not Connected", 1200);
                    return;
                }
                mDigitalPersona.UnInitDevice();

            }
        } else if (UniqueBiometricDeviceID == EnumDeviceID.DIGITAL_PERSONA_PTAPI.getBiometricUniqueDeviceID()) {
            if (interfaceType == USBInterface) {

                if (mDigitalPersonaPTAPI == null) {
                    errorHandler("Device Not Connected", 1200);
                    return;
                }
                mDigitalPersonaPTAPI.UnInitDevice();

            }
        } else if (UniqueBiometricDeviceID == EnumDeviceID.SQUIRREL.getBiometricUniqueDeviceID()) {
            if (interfaceType == BluetoothInterface) {

                if (mSquirrel == null) {
                    errorHandler("Device Not Connected", 1200);
                    return;
                }
                mSquirrel.CloseConnection();

            }
        }
    }
}
