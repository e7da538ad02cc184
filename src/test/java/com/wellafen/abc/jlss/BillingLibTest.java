/*
 * Runs the billing library's helpers under Robolectric on one in-memory paypoint document and the
 * app's assets. ParseUtil's tag-list parse returns only the asked tags as "tag->value" lines,
 * while its two-argument parse gives every element, padded. DeviceCheck's static flags are reset
 * before its check, so a cached answer from earlier code can't decide it.
 */
package com.wellafen.abc.jlss;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.valnovel.billing.util.DeviceCheck;
import com.valnovel.billing.util.ParseUtil;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Job 10: the billing library's XML parsing, config asset reading and patch check. */
@RunWith(RobolectricTestRunner.class)
public class BillingLibTest {

	/**
	 * One paypoint with three child elements. The first parse asks for two of them, so
	 * consumerName must be left out of its result.
	 */
	private static final String XML = "<?xml version=\"1.0\" encoding=\"UTF-8\"?><billing><paypoint>"
			+ "<consumercode>30000812345003</consumercode><consumerName>coins 210</consumerName>"
			+ "<price>4</price></paypoint></billing>";

	@Test
	public void parseReadDecryptAndPatchCheck() throws Exception {
		Context context = RuntimeEnvironment.getApplication();
		assertEquals("consumercode->30000812345003\nprice->4\n", ParseUtil.parseXml(context,
				new String[] {"consumercode", "price"}, new ByteArrayInputStream(XML.getBytes(StandardCharsets.UTF_8))));
		assertEquals("consumercode : 30000812345003\t      consumerName : coins 210\t      price : 4    ",
				ParseUtil.parseXml(context, XML));
		// ShadowToast keeps only the latest toast's text, so this passes if either parse showed it
		// last.
		assertEquals("finished!", ShadowToast.getTextOfLatestToast());

		// an asset is read whole; one that is missing, or has no key to decrypt it, gives null
		assertArrayEquals(Files.readAllBytes(Paths.get("src/main/assets/pic/0.jpg")),
				ParseUtil.getByteArrayFromKey(context, "pic/0.jpg"));
		// The expected bytes are read by a path relative to the working directory, so the test
		// needs the module folder as that directory.
		assertNull(ParseUtil.getByteArrayFromKey(context, "config.xml"));
		assertNull(ParseUtil.decryptCunstomConfig(context, "config.xml"));
		assertNull(ParseUtil.decryptCunstomConfig(context, "pic/0.jpg"));
		assertNull(ParseUtil.decryptConfig(context, "pic/0.jpg"));
		assertNull(ParseUtil.getCustomConfigInfo(context, "config.xml", new String[] {"price"}));
		assertNull(ParseUtil.getCustomConfigInfo(context, "config.xml"));

		// no hot-patch library here; the answer is worked out once, then kept
		DeviceCheck.checked = false;
		// With checked false, the first call works the answer out and then sets checked.
		DeviceCheck.result = false;
		assertFalse(DeviceCheck.isPatchedCached());
		assertTrue(DeviceCheck.checked);
		DeviceCheck.result = true;
		assertTrue(DeviceCheck.isPatchedCached());
		DeviceCheck.result = false;
	}
}
