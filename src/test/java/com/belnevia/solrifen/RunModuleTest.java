package com.belnevia.solrifen;

import android.app.Activity;

import com.belnevia.solrifen.plus.ui.home.HomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import unnamed.UrlRouter;

import static org.junit.Assert.assertTrue;

/** Jobs 101-108: the run module, started from the school's run app, against its server. */
@RunWith(RobolectricTestRunner.class)
public class RunModuleTest extends ChatScreens {

    @Test
    public void theRunAppOpensRunHomeWithTodaysTaskAndMyMileage() throws Exception {
        Activity main = runHome();
        List<String> texts = AppRunner.texts(main);
        assertTrue(texts.toString(), texts.contains("Morning run"));
        // 2100 m run before, in km
        assertTrue(texts.toString(), texts.contains("2.10"));
    }

    /** Home → the school's "Morning Run" app (mamp://run?server=/run/). */
    static Activity runHome() throws Exception {
        HomeActivity home = ChatScreens.home();
        UrlRouter.handleMampUrl(home, "mamp://run?server=/run/");
        return next();
    }
}
