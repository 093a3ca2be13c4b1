package unnamed;

import android.graphics.Bitmap;
import android.os.BaseBundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.android.volley.Response;
import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.renlera.frag.FailedPlaybackBottomSheet;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.Arrays;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The meaning of value and quality depends on kind. Kind 5 uses them as a char[] buffer and its
 * used length. The compress path uses them as a CompressFormat and a quality. The click and
 * response paths cast value to a BottomSheetBehavior or FailedPlaybackBottomSheet, so a wrong
 * pairing throws ClassCastException.
 */
public final class MultiModeHolder implements ResourceTransformer, ViewCommand, Response.Listener<String> {
    public int quality;
    public Object value;
    public final int kind;

    public MultiModeHolder(int kind) {
        this.kind = kind;
        switch (kind) {
            // Kind 5 leaves value null, so a char[] must be assigned before append or it throws
            // NullPointerException.
            case 5:
                return;
            default:
                this.value = Bitmap.CompressFormat.JPEG;
                this.quality = 100;
                return;
        }
    }

    public MultiModeHolder(int var1, FontRequestResult[] result) {
        this.kind = 4;
        this.quality = var1;
        this.value = result;
    }

    public MultiModeHolder(int var1, int var2, Object var3) {
        this.kind = var2;
        this.value = var3;
        this.quality = var1;
    }


    @Override
    public boolean onViewClicked(View var1) {
        BottomSheetBehavior var3 = (BottomSheetBehavior) this.value;
        var3.setState(this.quality);
        return true;
    }

    /**
     * var1 is the used length and var2 the extra characters needed. Growth happens when length <=
     * used + needed, which keeps one spare slot. The new size is the larger of used + needed and
     * twice used. With 10 used in a 12-char buffer, adding 3 gives 20 and adding 15 gives 25.
     */
    public void ensureCapacity(int var1, int var2) {
        var2 += var1;
        Object charArr = this.value;
        if (((char[]) charArr).length <= var2) {
            int var4 = var1 * 2;
            if (var2 < var4) {
                var2 = var4;
            }

            this.value = Arrays.copyOf((char[]) charArr, var2);
        }
    }

    /**
     * The buffer joins the pool only while the pool's total stays under JsonPoolSize.poolSize,
     * otherwise it is dropped. value still points at it, so this holder must not append
     * afterwards.
     */
    public void release() {
        CharBufferPool var1 = CharBufferPool.instance;
        char[] var2 = (char[]) this.value;
        synchronized (var1) {
            int var3 = var1.totalSize;
            if (var2.length + var3 < JsonPoolSize.poolSize) {
                var1.totalSize = var3 + var2.length;
                var1.buffers.addLast(var2);
            }
        }
    }

    public void append(String var1) {
        int var2 = var1.length();
        if (var2 == 0) {
            return;
        }

        int var3 = this.quality;
        this.ensureCapacity(var3, var2);
        var3 = this.quality;
        Object charArr = this.value;
        var1.getChars(0, var1.length(), (char[]) charArr, var3);
        this.quality += var2;
    }

    @Override
    public void onResponse(String response) {
        // Here quality is the type code passed to matches and launchPlayer.
        int var3 = this.quality;
        FailedPlaybackBottomSheet var2 = (FailedPlaybackBottomSheet) this.value;
        if (var2.isUiReady()) {
            var2.progressBar.setVisibility(8);

            try {
                JSONObject var8 = new JSONObject(response);
                // Any status other than "0" shows the server's message in a dialog that cannot be
                // cancelled.
                if (var8.getString("status").equals("0")) {
                    String var10 = var8.getString("url");
                    // For types 3 and 2, .m3u or .m3u8 URLs (any case) go through openStream. Type
                    // 1 always launches directly, and other types are reported as unsupported.
                    if (var3 != 3 &&
                            var3 != 2) {
                        if (var3 == 1) {
                            ArrayList var5 = new ArrayList(Arrays.asList(new String[]{var10}));
                            var2.launchPlayer(var3, var5);
                        } else {
                            AppUtils.logError();
                        }
                    } else if (var10 != null && !var10.isEmpty() && (var10.toLowerCase().endsWith(".m3u") || var10.toLowerCase().endsWith(".m3u8"))) {
                        FailedPlaybackBottomSheet.openStream(var2, var10, new FilterSelectionListener(this, 12));
                    } else {
                        String[] var6 = new String[]{var10};
                        ArrayList var7 = new ArrayList(Arrays.asList(var6));
                        var2.launchPlayer(var3, var7);
                    }
                } else {
                    AlertDialog.Builder var9 = new AlertDialog.Builder(var2.getActivity());
                    var9.setCancelable(false);
                    var9.setMessage(var8.getString("message"));
                    var9.setPositiveButton("Close", new DialogButtonListener(7));
                    var9.show();
                }
            } catch (JSONException var11) {
                var11.toString();
                BaseBundle var12 = var2.getArguments();
                if (var12 != null) {
                    int var13 = var12.getInt("ARG_MEDIA_TYPE");
                    String var14 = var12.getString("ARG_BUNNY_FILE_NAME");
                }

                Toast.makeText(var2.getContext(), "Service Error", 0).show();
            }
        }

    }

    @Override
    public String toString() {
        switch (this.kind) {
            case 5:
                return new String((char[]) this.value, 0, this.quality);
            default:
                return super.toString();
        }
    }

    @Override
    public Resource2 transform(Resource2 var1, ResourceOptions var2) {
        ByteArrayOutputStream var3 = new ByteArrayOutputStream();
        Bitmap var5 = (Bitmap) var1.get();
        Bitmap.CompressFormat var4 = (Bitmap.CompressFormat) this.value;
        var5.compress(var4, this.quality, var3);
        // The input resource is recycled after compressing, so callers must not use it afterwards.
        var1.recycle();
        return new ByteArrayResource(var3.toByteArray());
    }
}
