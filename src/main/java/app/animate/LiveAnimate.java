/*
 * Plain data holder for one animation choice: a name, an image value and a type code, with
 * selected as the only mutable field.
 */
package app.animate;

public final class LiveAnimate {

    public final String name;
    public final int img;
    public final int animateType;
    public boolean selected = false;


    public LiveAnimate(String name, int img, int animateType) {
        this.name = name;
        this.img = img;
        this.animateType = animateType;
    }


    @Override
    public String toString() {
        return "LiveAnimate{name='" + this.name + '\'' + ", img=" + this.img + ", animateType=" + this.animateType + ", path=null, isSelect=" + this.selected + '}';
    }
}
