/*
 * Runs the app under Robolectric with native graphics. It signs in through Stand, builds
 * MainFrameActivity through its full setup, and lets the pending replies arrive. It then prints
 * every visible text and writes a PNG of the whole window.
 */
package com.ixdarix.whenchat;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import com.ixdarix.whenchat.activity.mainframe.MainFrameActivity;
import com.ixdarix.whenchat.utils.UserSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * The app's start (not part of the test run): starts the server stand-in, signs in as a member
 * (-Dgender=male|female, -Dmember=id), launches MainFrameActivity, prints the texts the screen
 * shows and saves a screenshot to target/screenshot-GENDER.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStart {
    @Test
    public void start() throws Exception {
        String gender = System.getProperty("gender", "male");
        // Any value other than female, including a typo, runs as male.
        boolean female = gender.equals("female");
        // Without -Dmember the default id depends on the gender. A value that is not a number
        // throws NumberFormatException before anything starts.
        int member = Integer.parseInt(System.getProperty("member", female ? "2001" : "1001"));
        // Signing in before the activity is built puts the server address, member id and gender in
        // place for everything the activity does during setup.
        Stand.signIn(member, female ? UserSettings.GENDER_FEMALE : UserSettings.GENDER_MALE);
        // setup drives the activity through create, start, resume and becoming visible.
        MainFrameActivity activity = Robolectric.buildActivity(MainFrameActivity.class).setup().get();
        Stand.settle();
        View root = activity.getWindow().getDecorView();
        List<String> texts = new ArrayList<>();
        Stand.texts(root, texts);
        System.out.println("== " + gender + " home of member " + member + " ==");
        for (String text : texts) {
            System.out.println(text);
        }
        // The bitmap takes the decor view's laid-out size; a view that was never measured has zero
        // size, and createBitmap rejects that.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        String file = "target/screenshot-" + gender + ".png";
        // The path is relative to the working directory, and the target folder must already exist
        // for the stream to open.
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality argument of 100 has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }
}
