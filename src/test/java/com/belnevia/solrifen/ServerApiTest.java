package com.belnevia.solrifen;

import android.os.Looper;

import com.belnevia.solrifen.campus.mvp.model.bean.TenantSimple;
import com.belnevia.solrifen.server.CampusServer;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import unnamed.ApiManager;
import unnamed.ApiObserver;
import unnamed.BasePresenter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ServerApiTest {

    @BeforeClass
    public static void startServer() {
        CampusServer.start();
    }

    @Test
    public void schoolListComesFromTheServerThroughApiManager() throws Exception {
        final AtomicReference<List<TenantSimple>> schools = new AtomicReference<>();
        ApiManager.getInstance().makeRequest(BasePresenter.mBaseUserApi.getGuestTenantList(), new ApiObserver<List<TenantSimple>>() {
            @Override
            public void onNextDo(List<TenantSimple> tenants) {
                schools.set(tenants);
            }
        });
        long end = System.currentTimeMillis() + 10000;
        while (schools.get() == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
        }
        assertNotNull("no reply from the server", schools.get());
        assertEquals(3, schools.get().size());
        assertEquals("Lakeside College", schools.get().get(1).name);
    }
}
