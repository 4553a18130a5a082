/* Stand-in for the side menu library (yalantis.com.sidemenu), which no registry serves here. */
package yalantis.com.sidemenu.model;

import yalantis.com.sidemenu.interfaces.Resourceble;

public class SlideMenuItem implements Resourceble {
    private String name;
    private int imageRes;

    public SlideMenuItem(String name, int imageRes) {
        this.name = name;
        this.imageRes = imageRes;
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public int getImageRes() {
        return imageRes;
    }
}
