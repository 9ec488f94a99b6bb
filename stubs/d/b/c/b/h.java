/* Stand-in for the ad SDK's ad error (not served by any registry): only the members this app calls; the stand-in loaders hand it over as "no fill". */
package d.b.c.b;

/**
 * Why an ad request gave no ad.
 */
public class h {

    private final String code;
    private final String desc;

    public h(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    /** Description of the error. */
    public String b() {
        return desc;
    }

    /** Code and description together. */
    public String e() {
        return "code: " + code + ", desc: " + desc;
    }
}
