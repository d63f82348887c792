package com.android.request;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LogRequestTest {

	@Test
	public void onlyCode200WithoutDataIsSuccess() {
		// Only {"code":200} with no data is a success; any other body, empty or not JSON, gives
		// null rather than throwing.
		LogRequest request = LogRequest.create(null, "sdk2", null);
		assertEquals("success", request.parseResponse("{\"code\":200}"));
		assertNull(request.parseResponse("{\"code\":200,\"data\":{}}"));
		assertNull(request.parseResponse("{\"code\":500}"));
		assertNull(request.parseResponse(""));
		assertNull(request.parseResponse("<html>"));
	}
}
