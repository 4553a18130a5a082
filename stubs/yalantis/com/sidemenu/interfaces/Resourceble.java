/* Stand-in for the side menu library (yalantis.com.sidemenu), which no registry serves here. */
package yalantis.com.sidemenu.interfaces;

public interface Resourceble {
    int getImageRes();

    String getName();
}
