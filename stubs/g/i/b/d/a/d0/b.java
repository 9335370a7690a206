// Stand-in for the Google Mobile Ads native ad type, under the name that the screens use; no ad ever arrives.
package g.i.b.d.a.d0;

public class b {
}
