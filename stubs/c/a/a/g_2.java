package c.a.a;

import android.content.Context;
import android.net.Uri;

import java.io.File;

/** Stand-in for the image loader's request manager under its shrunk name. */
public class g_2 {

    /** The loader for a context. */
    public static g_2 b(Context context) {
        return new g_2();
    }

    /** A request for a local file. */
    public a_2 a(File file) {
        return new a_2(file);
    }

    /** A request for a file Uri. */
    public a_2 a(Uri uri) {
        // Only the path is read; content Uris go unresolved.
        return new a_2(new File(uri.getPath()));
    }
}
