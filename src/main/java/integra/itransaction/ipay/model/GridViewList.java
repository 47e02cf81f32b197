/*
 * Plain data holder for one grid entry: a name, the same name in the display language, and two int
 * image values, one for the grid and one for the navigation view.
 */
package integra.itransaction.ipay.model;

public class GridViewList {
    private String GridViewName;
    private String GridViewNameInLanguage;
    /**
     * Both image fields are ints, so an image that is never set reads as 0, not null.
     */
    private int GridViewImage;
    private int NavigationViewImage;

    public String getGridViewName() {
        return GridViewName;
    }

    public void setGridViewName(String gridViewName) {
        GridViewName = gridViewName;
    }

    public String getGridViewNameInLanguage() {
        return GridViewNameInLanguage;
    }

    public void setGridViewNameInLanguage(String gridViewNameInLanguage) {
        GridViewNameInLanguage = gridViewNameInLanguage;
    }

    public int getGridViewImage() {
        return GridViewImage;
    }

    public void setGridViewImage(int gridViewImage) {
        GridViewImage = gridViewImage;
    }

    public int getNavigationViewImage() {
        return NavigationViewImage;
    }

    public void setNavigationViewImage(int navigationViewImage) {
        NavigationViewImage = navigationViewImage;
    }

    /**
     * Lists all four fields, with the strings in single quotes and the ints bare, so a null name
     * shows as 'null'.
     */
    @Override
    public String toString() {
        return "GridViewList{" +
                "GridViewName='" + GridViewName + '\'' +
                ", GridViewNameInLanguage='" + GridViewNameInLanguage + '\'' +
                ", GridViewImage=" + GridViewImage +
                ", NavigationViewImage=" + NavigationViewImage +
                '}';
    }
}
