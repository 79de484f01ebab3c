/*
 * Launches the system content picker for images as soon as it is created and collects the chosen
 * URIs into a list of strings. It then opens ReleaseDynamicActivity with that list and closes
 * itself; it has no view of its own.
 */
package com.ixdarix.whenchat.activity.dynamic.release;

import android.app.Activity;
import android.content.ClipData;
import android.content.Intent;
import android.os.Bundle;

import com.ixdarix.whenchat.activity.BaseActivity;

import java.util.ArrayList;

/**
 * Lets the member pick pictures for a new post and hands them to ReleaseDynamicActivity.
 */
public class DynamicPickImageActivity extends BaseActivity {
    static final int REQUEST_PICK = 1;

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, DynamicPickImageActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent pick = new Intent(Intent.ACTION_GET_CONTENT).setType("image/*")
                .putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
        startActivityForResult(pick, REQUEST_PICK);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or an empty result skips ReleaseDynamicActivity, but finish below still
        // runs, so the member returns to the screen that started the pick.
        if (requestCode == REQUEST_PICK && resultCode == RESULT_OK && data != null) {
            ArrayList<String> images = new ArrayList<>();
            ClipData clip = data.getClipData();
            // A multiple pick arrives as ClipData, for example three items giving three URI
            // strings; a single pick may come only through getData.
            if (clip != null) {
                for (int i = 0; i < clip.getItemCount(); i++) {
                    images.add(clip.getItemAt(i).getUri().toString());
                }
            } else if (data.getData() != null) {
                images.add(data.getData().toString());
            }
            startActivity(new Intent(this, ReleaseDynamicActivity.class)
                    .putStringArrayListExtra(ReleaseDynamicActivity.EXTRA_IMAGES, images));
        }
        finish();
    }
}
