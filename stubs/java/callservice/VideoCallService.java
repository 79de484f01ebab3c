package callservice;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Stand-in for the video call service the app places its calls through, which can't be had here.
 * It shows the call as placed in a dialog; closing the dialog ends the call.
 */
public class VideoCallService {
    public static void placeCall(Context context, int memberId, String callType, Runnable onCallEnded) {
        new AlertDialog.Builder(context)
                .setTitle("Video chat")
                .setMessage("Calling (" + callType + ") as member " + memberId + "…")
                .setNegativeButton("Hang up", null)
                .setOnDismissListener(dialog -> onCallEnded.run())
                .show();
    }
}
