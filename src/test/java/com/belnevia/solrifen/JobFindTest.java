package com.belnevia.solrifen;

import android.os.Looper;

import com.belnevia.solrifen.plus.model.Job;
import com.belnevia.solrifen.plus.model.JobDetail;
import com.belnevia.solrifen.plus.ui.job.jobdetail.JobDetailContract;
import com.belnevia.solrifen.plus.ui.job.record.collect.CollectContract;
import com.belnevia.solrifen.plus.ui.job.search.JobSearchContract;
import com.belnevia.solrifen.server.CampusServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.CollectPresenter;
import unnamed.JobDetailPresenter;
import unnamed.JobSearchPresenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Jobs 52-53: searching jobs with a keyword and filters, a job's detail and favouriting it (through the presenters the search, detail and favourites screens call). */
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
    public void favouritedJobShowsInDetailAndInMyFavourites() throws Exception {
        LoggedIn.user("13800000001");
        JobDetailPresenter detail = new JobDetailPresenter(view(JobDetailContract.View.class));
        detail.getJobDetail("j2");
        JobDetail shownDetail = (JobDetail) await("showJobDetail")[0];
        assertEquals("Data analyst", shownDetail.getJobName());
        assertEquals("Harbour Bank", shownDetail.getCompanyName());
        assertFalse(shownDetail.isFavoriteState());

        detail.favoriteJob("j2");
        await("favoriteJobSuccess");

        // the detail read again comes back favourited, and "my favourite jobs" lists it
        shown.clear();
        detail.getJobDetail("j2");
        assertTrue(((JobDetail) await("showJobDetail")[0]).isFavoriteState());
        new CollectPresenter(view(CollectContract.View.class)).getJobs(1);
        assertEquals(Arrays.asList("Data analyst"), names(await("showJobs")));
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
