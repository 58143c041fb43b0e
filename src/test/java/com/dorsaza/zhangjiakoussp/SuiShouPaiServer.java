/*
 * Test helper that reads and changes the photo-report service through the app's own
 * WebserviceMethod calls. Each call is sent through LocalServer.reply, and the SOAP reply is
 * handed to the app's parsers. Reads go through page: all walks the pages in order, and first and
 * share search what all returns. Writes are register, which makes a fresh user, and like, which
 * sends one praise. awaitReplies repeats LocalServer.settle until the web executor and the main
 * looper both have no work left.
 */
package com.dorsaza.zhangjiakoussp;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.Consumer;
import java.util.function.Predicate;

import org.ksoap2.serialization.SoapObject;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.dorsaza.LocalServer;
import com.dorsaza.greenzhangjiakou.webservice.WebServiceExecutorService;
import com.dorsaza.zhangjiakoussp.parsesaop.ParseSoapDataTableResultInfo;
import com.dorsaza.zhangjiakoussp.parsesaop.ParseSoapStringResultInfo;
import com.dorsaza.zhangjiakoussp.parsesaop.StringResultInfo;
import com.dorsaza.zhangjiakoussp.suishoupai.entity.ShareListRequest;
import com.dorsaza.zhangjiakoussp.suishoupai.entity.ShareListResponse;
import com.dorsaza.zhangjiakoussp.suishoupai.entity.ShareReviewListRequest;
import com.dorsaza.zhangjiakoussp.suishoupai.entity.ShareReviewListResponse;
import com.dorsaza.zhangjiakoussp.suishoupai.entity.UpdatePraiseCountRequest;
import com.dorsaza.zhangjiakoussp.suishoupai.entity.UserPojo;
import com.dorsaza.zhangjiakoussp.suishoupai.entity.UserRegisterRequest;
import com.dorsaza.zhangjiakoussp.webservice.WebserviceMethod;

/** The photo-report service as the tests read and change it, through the app's web layer. */
public final class SuiShouPaiServer {

	private SuiShouPaiServer() {
	}

	/**
	 * LocalServer.settle() until the app's web calls are all answered and their replies handled:
	 * settle alone stops after a second without messages, which a slow reply can outlast.
	 */
	public static void awaitReplies() throws InterruptedException {
		// The cast is needed to read the active count and the queue. It holds only while the app's
		// executor is a ThreadPoolExecutor.
		ThreadPoolExecutor calls = (ThreadPoolExecutor) WebServiceExecutorService.INSTANCE.getExecutor();
		// Thirty seconds caps the wait, so a call that never finishes ends the loop instead of
		// hanging the test.
		long end = System.currentTimeMillis() + 30000;
		// A do-while runs settle at least once, even when nothing looks busy yet.
		do {
			LocalServer.settle();
		} while ((calls.getActiveCount() > 0 || !calls.getQueue().isEmpty() || !shadowOf(Looper.getMainLooper()).isIdle())
				&& System.currentTimeMillis() < end);
	}

	/** The call's reply. */
	private static SoapObject call(Consumer<Handler> call) throws InterruptedException {
		Message msg = LocalServer.reply(call);
		// A reply with no body fails here with a clear message, instead of passing null on to the
		// cast and the parser.
		assertNotNull("no reply from the server", msg.obj);
		return (SoapObject) msg.obj;
	}

	/** One page of every user's shares, newest first. */
	public static List<ShareListResponse> page(int page) throws InterruptedException {
		final ShareListRequest request = new ShareListRequest();
		// "-1" is the phone the app saves when no one is logged in (LoginActivityTest checks
		// this). Here it asks for shares from every user.
		request.UserPhone = "-1";
		// Pages are numbered from 1, which is where all() starts.
		request.pageindex = String.valueOf(page);
		SoapObject reply = call(h -> WebserviceMethod.SuiShouPai.ShareList(h, 1, request));
		return ParseSoapDataTableResultInfo.parse(reply, ShareListResponse.class).Data;
	}

	/**
	 * Fetches pages until one holds fewer than 10 rows, so it relies on the server's page size
	 * being 10. Pages of 10, 10 and 3 rows give 23 shares after three calls. If the total is a
	 * multiple of 10, one extra empty page is fetched, and that page ends the loop.
	 */
	public static List<ShareListResponse> all() throws InterruptedException {
		List<ShareListResponse> all = new ArrayList<ShareListResponse>();
		for (int p = 1;; p++) {
			List<ShareListResponse> page = page(p);
			all.addAll(page);
			if (page.size() < 10) {
				return all;
			}
		}
	}

	/** The newest share that passes the test. */
	public static ShareListResponse first(Predicate<ShareListResponse> test) throws InterruptedException {
		// Every call fetches all pages again, so this sees the server's current state.
		for (ShareListResponse s : all()) {
			if (test.test(s)) {
				return s;
			}
		}
		// Throwing AssertionError fails the calling test instead of returning null.
		throw new AssertionError("no such share");
	}

	/**
	 * Returns the share with this id, as the newest-first search finds it. It fails the test if no
	 * share has that id.
	 */
	public static ShareListResponse share(String id) throws InterruptedException {
		return first(s -> s.ShareID.equals(id));
	}

	public static List<ShareReviewListResponse> reviews(String shareId) throws InterruptedException {
		final ShareReviewListRequest request = new ShareReviewListRequest();
		request.ShareID = shareId;
		SoapObject reply = call(h -> WebserviceMethod.SuiShouPai.ShareReviewList(h, 1, request));
		return ParseSoapDataTableResultInfo.parse(reply, ShareReviewListResponse.class).Data;
	}

	/** Registers a new user and returns it as the app keeps the logged-in user. */
	public static UserPojo register() throws InterruptedException {
		final UserRegisterRequest request = new UserRegisterRequest();
		// "139" plus 8 digits from the microsecond clock gives each call a new 11-digit phone. For
		// example, 1234567890123 µs mod 10^8 is 67890123, giving "13967890123".
		request.Phone = "139" + String.format("%08d", (System.nanoTime() / 1000) % 100000000);
		request.Password = "123456";
		// substring(7) takes the last four digits of the 11-character phone: "13967890123" becomes
		// "测试0123".
		request.Name = "测试" + request.Phone.substring(7);
		SoapObject reply = call(h -> WebserviceMethod.SuiShouPai.UserRegister(h, 1, request));
		StringResultInfo info = ParseSoapStringResultInfo.parse(reply);
		assertTrue(info.ErrMsg, info.OkFlag);
		UserPojo user = new UserPojo();
		user.userName = request.Name;
		user.userPhone = request.Phone;
		user.userPassword = request.Password;
		// The avatar is set here, not read from the server. It is the same default name
		// PersonalCenterTest gives a new user.
		user.userImage = "tx_default.png";
		return user;
	}

	/**
	 * Sends one praise as the given user and fails the test unless the server reports success. A
	 * repeat like from the same user comes back as a refusal.
	 */
	public static void like(String shareId, UserPojo user) throws InterruptedException {
		final UpdatePraiseCountRequest request = new UpdatePraiseCountRequest();
		request.ShareID = shareId;
		request.PraisePhone = user.userPhone;
		SoapObject reply = call(h -> WebserviceMethod.SuiShouPai.UpdatePraiseCount(h, 1, request, 0));
		StringResultInfo info = ParseSoapStringResultInfo.parse(reply);
		assertTrue(info.ErrMsg, info.OkFlag);
	}
}
