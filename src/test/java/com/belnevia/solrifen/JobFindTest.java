package com.belnevia.solrifen;

import android.app.Activity;
import android.os.Looper;
import android.widget.ImageView;
import android.widget.TextView;

import com.belnevia.solrifen.plus.model.Job;
import com.belnevia.solrifen.plus.ui.common.ContainerActivity;
import com.belnevia.solrifen.plus.ui.job.jobdetail.JobDetailFragment;
import com.belnevia.solrifen.plus.ui.job.record.collect.CollectContract;
import com.belnevia.solrifen.plus.ui.job.search.JobSearchContract;
import com.belnevia.solrifen.server.CampusServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CollectPresenter;
import unnamed.JobSearchPresenter;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 52-53: searching jobs with a keyword and filters, a job's detail and favouriting it (the search and favourites lists through their screens' presenters, the detail on its screen). */
@RunWith(RobolectricTestRunner.class)
public class JobFindTest {

    /** What a presenter handed to its view: method name -> arguments of the last call. */
    private final Map<String, Object[]> shown = new HashMap<>();

    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @After
    public void logOut() {
        LoggedIn.clear();
    }

    @Test
    public void searchFindsJobsByKeywordAndCityFilter() throws Exception {
        LoggedIn.user("13800000001");
        JobSearchPresenter search = new JobSearchPresenter(view(JobSearchContract.View.class));

        // the search screen's keyword alone
        search.getJobs("developer", "", "", "", "", 1);
        assertEquals(Arrays.asList("Android developer intern", "Backend developer"), names(await("showJobs")));

        // no keyword, a city list and an industry picked in the filters
        shown.clear();
        search.getJobs("", "Shanghai,Beijing", "Finance", "", "", 1);
        List<Job> jobs = jobs(await("showJobs"));
        assertEquals(Arrays.asList("Data analyst"), names(await("showJobs")));
        assertEquals("Harbour Bank", jobs.get(0).getCompanyName());
    }

    @Test
    public void jobFavouritedOnItsDetailScreenStaysFavouritedAndIsInMyFavourites() throws Exception {
        LoggedIn.user("13800000001");
        Activity screen = openDetail("j2");
        assertEquals("Data analyst", waitForText(screen, R.id.tv_job_name, "Data analyst"));
        assertEquals("Harbour Bank", text(screen, R.id.tv_company_name));
        assertEquals("5天/周", text(screen, R.id.tv_work_time));
        assertEquals(R.drawable.icon_unfavorite, icon(screen));

        screen.findViewById(R.id.rl_favorite).performClick();
        long end = System.currentTimeMillis() + 10000;
        while (icon(screen) != R.drawable.icon_favorite && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }

        // opened again, the job comes back from the server favourited, and "my favourite jobs" lists it
        Activity again = openDetail("j2");
        waitForText(again, R.id.tv_job_name, "Data analyst");
        assertEquals(R.drawable.icon_favorite, icon(again));
        new CollectPresenter(view(CollectContract.View.class)).getJobs(1);
        assertEquals(Arrays.asList("Data analyst"), names(await("showJobs")));
    }

    /** As the search list opens a job (JobSearchFragment's item click). */
    private static Activity openDetail(String jobId) throws Exception {
        return AppRunner.start(ContainerActivity.getIntent(RuntimeEnvironment.getApplication(), JobDetailFragment.class).putExtra("job", jobId));
    }

    private static int icon(Activity screen) {
        return shadowOf(((ImageView) screen.findViewById(R.id.iv_favorite)).getDrawable()).getCreatedFromResId();
    }

    private static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    /** Idles until the text view shows the expected text; gives what it shows then. */
    private static String waitForText(Activity screen, int id, String expected) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (!expected.equals(text(screen, id)) && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        return text(screen, id);
    }

    @SuppressWarnings("unchecked")
    private static List<Job> jobs(Object[] args) {
        return (List<Job>) args[0];
    }

    private static List<String> names(Object[] args) {
        List<String> names = new ArrayList<>();
        for (Job job : jobs(args)) {
            names.add(job.getJobName());
        }
        return names;
    }

    /** A view of the screen's contract that records what the presenter shows on it. */
    @SuppressWarnings("unchecked")
    private <V> V view(Class<V> contract) {
        return (V) Proxy.newProxyInstance(contract.getClassLoader(), new Class<?>[]{contract}, (proxy, method, args) -> {
            if (method.getDeclaringClass() == Object.class) {
                return method.getName().equals("equals") ? proxy == args[0] : method.getName().equals("hashCode") ? 0 : "view";
            }
            synchronized (shown) {
                shown.put(method.getName(), args == null ? new Object[0] : args);
            }
            return null;
        });
    }

    private Object[] await(String method) throws InterruptedException {
        long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            synchronized (shown) {
                if (shown.containsKey(method)) {
                    return shown.get(method);
                }
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        throw new AssertionError("the screen was never shown " + method + "; shown: " + shown.keySet());
    }
}
