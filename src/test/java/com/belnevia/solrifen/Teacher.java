package com.belnevia.solrifen;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.belnevia.solrifen.campus.activity.WelcomeActivity;
import com.belnevia.solrifen.plus.ui.home.HomeActivity;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.choose.SelLevDeptFragment;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.contact.choose.SelLevMemberFragment;
import com.belnevia.solrifen.plus.ui.teahceramp.notify.notification.TeacherNoticeUtils;
import com.belnevia.widget.file.FileDisplayActivity;
import com.tencent.smtt.sdk.TbsReaderView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import unnamed.CommonUtils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The teacher of seed.json, started from the launcher to the home screen (teacher edition tabs). */
final class Teacher {

    static final String MOBILE = "13800000002";

    private Teacher() {
    }

    /** Logs the teacher in with the given mobile, starts the launcher and opens the home screen it routes to. */
    static HomeActivity home(String mobile) throws Exception {
        // as in a new process: a notice fetch that an earlier test left unanswered is not running
        TeacherNoticeUtils.requesting = false;
        while (shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity() != null) {
            // nor are the screens the last one opened
        }
        LoggedIn.user(mobile);
        MyProfile.fetchAndStore();
        Robolectric.buildActivity(WelcomeActivity.class).setup();
        Intent next = AppRunner.awaitStartedActivity(10000);
        assertNotNull("the boot opened no screen", next);
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        return (HomeActivity) AppRunner.start(next);
    }

    static HomeActivity home() throws Exception {
        return home(MOBILE);
    }

    /** Taps a home tab (0 to 3). */
    static void tab(HomeActivity home, int index) {
        AppRunner.tap(((ViewGroup) home.findViewById(R.id.ll_home_tabs)).getChildAt(index));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps a search button and searches its screen (et_search) for the words; the search screen. */
    static Activity search(View button, String words) throws Exception {
        AppRunner.tap(button);
        Activity search = AppRunner.start(AppRunner.awaitStartedActivity(5000));
        EditText box = search.findViewById(R.id.et_search);
        box.setText(words);
        box.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        return search;
    }

    /** Clicks the visible view under root that shows the text (or holds the text view that does). */
    static void click(View root, String text) {
        View found = find(root, text);
        assertNotNull("no \"" + text + "\" in " + ViewTexts.of(root), found);
        while (!found.hasOnClickListeners() && found.getParent() instanceof View) {
            found = (View) found.getParent();
        }
        AppRunner.tap(found);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the tab of that title on a pager's tab row, and the pager slides to its page over drawn frames. */
    static void tab(View tabs, String title) throws InterruptedException {
        click(tabs, title);
        AppRunner.drawFrames(tabs);
    }

    /** After a tap on an attachment: it is saved under its name and opens on the file page, which shows it or says it can't, and stays open. */
    static void opensFile(String name) throws Exception {
        File file = new File(CommonUtils.getAttachmentDir(), name);
        AppRunner.await(() -> file.length() > 0);
        Intent shown = AppRunner.awaitStartedActivity(5000);
        assertEquals(FileDisplayActivity.class.getName(), shown.getComponent().getClassName());
        Activity filePage = AppRunner.start(shown);
        assertTrue(!filePage.isFinishing() && (AppRunner.find(filePage.getWindow().getDecorView(), TbsReaderView.class) != null
                || AppRunner.texts(filePage).contains("暂不支持打开此类文件")));
    }

    /** The latest dialog's window, to click its buttons. */
    static View dialog() {
        return ShadowDialog.getLatestDialog().getWindow().getDecorView();
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** On a recipient or member picker: taps the whole school, then the department, and ticks the member. */
    static void pick(Activity picker, String department, String member) throws InterruptedException {
        AppRunner.tap(picker.findViewById(R.id.rl_all_school));
        shadowOf(Looper.getMainLooper()).idle();
        View depts = shown(picker, SelLevDeptFragment.class).findViewById(R.id.id_gp_dept_recycler);
        AppRunner.waitFor(() -> ViewTexts.of(depts).contains(department), 10000);
        click(depts, department);
        tickMember(picker, member);
    }

    /** On a recipient picker: taps 我的部门 and ticks the member. */
    static void pickInMyDepartment(Activity picker, String member) throws InterruptedException {
        AppRunner.tap(picker.findViewById(R.id.rl_department));
        shadowOf(Looper.getMainLooper()).idle();
        tickMember(picker, member);
    }

    /** On the picker's member step: ticks the member once listed. */
    private static void tickMember(Activity picker, String member) throws InterruptedException {
        View members = shown(picker, SelLevMemberFragment.class).findViewById(R.id.id_gp_dept_recycler);
        AppRunner.waitFor(() -> ViewTexts.of(members).contains(member), 10000);
        tick(members, member);
    }

    /** The view of the picker's step that is shown now (a step of the screen itself, or of the activity). */
    private static View shown(Activity picker, Class<?> step) {
        List<Fragment> shown = new ArrayList<>();
        for (Fragment screen : ((FragmentActivity) picker).getSupportFragmentManager().getFragments()) {
            shown.add(screen);
            shown.addAll(screen.getChildFragmentManager().getFragments());
        }
        for (Fragment f : shown) {
            if (step.isInstance(f) && f.isVisible()) {
                return f.getView();
            }
        }
        throw new AssertionError(step.getSimpleName() + " is not shown");
    }

    /** Ticks the check box of the list's row that shows the text. */
    static void tick(View list, String text) {
        for (int i = 0; i < ((ViewGroup) list).getChildCount(); i++) {
            View row = ((ViewGroup) list).getChildAt(i);
            if (ViewTexts.of(row).contains(text)) {
                AppRunner.tap(AppRunner.find(row, CheckBox.class));
            }
        }
    }
}
