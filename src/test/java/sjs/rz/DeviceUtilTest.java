/*
 * Checks DeviceUtil's JSON and CpuFilter. The device info must carry the test build's package,
 * version name, version code and app name. It must also carry a non-empty device_id that
 * getDeviceInfoPre reports identically, so both calls agree on the device's identity.
 */
package sjs.rz;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DeviceUtilTest {

    @Test
    public void deviceInfoCarriesAppFactsAndAStableDeviceId() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        JSONObject info = new JSONObject(DeviceUtil.getDeviceInfo(activity));
        assertEquals("com.telrito.newcountry", info.getString("packageName"));
        assertEquals("1.22", info.getString("versionName"));
        assertEquals(1, info.getInt("versionCode"));
        assertEquals("Security", info.getString("appName"));
        String deviceId = info.getString("device_id");
        assertFalse(deviceId.isEmpty());
        assertEquals(deviceId, new JSONObject(DeviceUtil.getDeviceInfoPre(activity)).getString("device_id"));
    }

    @Test
    public void cpuFilterKeepsOnlyNumberedCpus() {
        CpuFilter filter = new CpuFilter();
        assertTrue(filter.accept(new File("/sys/devices/system/cpu/cpu0")));
        // Multi-digit numbers such as cpu12 pass as well.
        assertTrue(filter.accept(new File("/sys/devices/system/cpu/cpu12")));
        // cpufreq and cpuidle begin with cpu but continue with letters, so the full-name match
        // rejects them.
        assertFalse(filter.accept(new File("/sys/devices/system/cpu/cpufreq")));
        assertFalse(filter.accept(new File("/sys/devices/system/cpu/cpuidle")));
    }
}
