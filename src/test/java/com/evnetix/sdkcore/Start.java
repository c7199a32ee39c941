package com.evnetix.sdkcore;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evnetix.sdkcore.test.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The program's start: MainActivity under Robolectric, its host here, with the backend stand-in on
 * 127.0.0.1. Prints the main screen's texts and the toast that init ends in. Run by the README's start
 * command; left out of the test run.
 */
@RunWith(RobolectricTestRunner.class)
public class Start {

    @Test
    public void start() {
        MainActivity activity = TestSupport.startMain();
        System.out.println("backend: " + TestSupport.backend().baseUrl());
        print(activity.getWindow().getDecorView().findViewById(android.R.id.content));
        System.out.println("toast: " + TestSupport.lastToast());
    }

    private static void print(View view) {
        if (view instanceof TextView) {
            TextView text = (TextView) view;
            System.out.println("[" + text.getClass().getSimpleName() + "] " + text.getText() + " " + text.getHint());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
