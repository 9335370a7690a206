// Replacement for the image loader that the screens call under this name: it hands on to Glide 3.8.0.
package g.d.a;

import android.app.Activity;
import android.widget.ImageView;

import com.bumptech.glide.DrawableTypeRequest;
import com.bumptech.glide.GenericRequestBuilder;
import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestManager;

public class b {
    private final RequestManager manager;
    private boolean gif;
    private GenericRequestBuilder<String, ?, ?, ?> request;

    private b(RequestManager manager) {
        this.manager = manager;
    }

    public static b g(Activity activity) {
        return new b(Glide.with(activity));
    }

    /** Asks for an animated GIF. */
    public b j() {
        gif = true;
        return this;
    }

    public b m(String url) {
        DrawableTypeRequest<String> load = manager.load(url);
        request = gif ? load.asGif() : load;
        return this;
    }

    public b y(String url) {
        return m(url);
    }

    public void x(ImageView view) {
        request.into(view);
    }
}
