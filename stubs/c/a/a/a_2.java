package c.a.a;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.MediaMetadataRetriever;
import android.widget.ImageView;

import java.io.File;

/**
 * Stand-in for the image loader's request under its shrunk name: it decodes the file on the
 * platform, an image as itself and, as a bitmap request, a video as one of its frames.
 */
public class a_2 {
    private final File file;
    private boolean asBitmap;
    private int placeholderId;

    a_2(File file) {
        this.file = file;
    }

    /** asBitmap: a video file gives a frame. */
    public a_2 i() {
        asBitmap = true;
        return this;
    }

    /** The drawable shown when nothing can be decoded. */
    public a_2 a_6(int drawableId) {
        placeholderId = drawableId;
        return this;
    }

    private Bitmap videoFrame() {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(file.getPath());
            return retriever.getFrameAtTime();
        } catch (RuntimeException notAVideo) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /** Loads into the view. */
    public void a(ImageView view) {
        // Decodes on the calling thread, at full size and uncached, where the library loads in the
        // background and downsamples.
        Bitmap bitmap = asBitmap ? videoFrame() : null;
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeFile(file.getPath());
        }
        if (bitmap != null) {
            view.setImageBitmap(bitmap);
        } else if (placeholderId != 0) {
            view.setImageResource(placeholderId);
        }
    }
}
