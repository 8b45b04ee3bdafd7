package com.zalsatra.genesis;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.zalsatra.genesis.library.base.bean.user.User;
import com.zalsatra.genesis.library.base.config.AppConfig;
import com.zalsatra.genesis.library.base.manager.ACacheManager;
import com.zalsatra.genesis.library.base.manager.UserManager;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Shared set-up of the app's tests: a fresh API stand-in server for each test, the app pointed at
 * it through the api.base.url setting, and the launcher activity started as the manifest names it.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTestBase {
    protected StubServer server;

    @Before
    public void startServer() {
        server = StubServer.start(0);
        System.setProperty("api.base.url", server.url());
        // the app's statics outlive a test: start logged out
        UserManager.quitLogin(RuntimeEnvironment.getApplication());
        // past the first launch's guide (the guide test starts from a first launch)
        ACacheManager.cacheSync(AppConfig.IS_APP_FIRST_LAUNCH, false);
    }

    @After
    public void stopServer() throws Exception {
        server.stop();
        // screens of the last test stay registered on the default bus: start the next with a new one
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        bus.set(null, null);
    }

    /** Logs in as a seeded user the way the login screen stores one. */
    protected static void loginAs(String userId, String mobile) {
        Context context = RuntimeEnvironment.getApplication();
        User user = new User();
        user.setUser_id(userId);
        user.setMobile(mobile);
        UserManager.getInstance(context).login(context, user);
    }

    /** Starts the activity that the manifest names as launcher. */
    protected static Activity launch() throws ClassNotFoundException {
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        @SuppressWarnings("unchecked")
        Class<? extends Activity> launcher =
                (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(launcher, intent).setup().get();
    }

    /** Runs the main looper (where the app's answers arrive) until done holds, 30 s at most. */
    protected static void waitFor(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (done.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                fail("timed out waiting");
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
        }
    }

    /** The texts of the shown TextViews under root, in layout order. */
    protected static List<String> texts(View root) {
        List<String> out = new ArrayList<>();
        collect(root, out);
        return out;
    }

    private static void collect(View view, List<String> out) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.add(((TextView) view).getText().toString());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), out);
            }
        }
    }
}
