/*
 * Tests the buyer's order lists (ordinary, auction and flash sale) through their screens:
 * cancelling, paying, confirming receipt, and reviewing with stars, text and camera photos. Each
 * test first makes its orders on the server with order() and then follows their state there with
 * state() and row(). A successful cancel waits for the order's State to become 5, and a confirmed
 * receipt for it to become 4. review(), photo() and takePhoto() open the review screen and feed it
 * camera results, whose uploads tag the thumbnails with the ids the server gave. payAndCancel()
 * and receive() hold the steps that the auction and flash-sale screens share.
 */
package com.velrilin.zhuoke.buy;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.RatingBar;

import com.google.gson.JsonObject;
import com.velrilin.zhuoke.R;
import com.velrilin.zhuoke.activity.PbbMiaoPaiActivity;
import com.velrilin.zhuoke.activity.PbbOrderDetailActivity;
import com.velrilin.zhuoke.activity.PbbPaiMaiActivity;
import com.velrilin.zhuoke.activity.YxqOrderActivity;
import com.velrilin.zhuoke.activity.YxqPingJiaActivity;
import com.velrilin.zhuoke.activity.ZLSelectPayTypeActivity;
import com.velrilin.zhuoke.bean.OrderBean;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;

public class OrdersTest extends BuyTestBase {
	private ExpandableListView list(Activity a) {
		return (ExpandableListView) a.findViewById(R.id.list);
	}

	@Test
	public void myOrdersCancelConfirmReceiptAndOfferTheReview() throws Exception {
		int a = order(0, 1, 8, 150), b = order(0, 1, 9, 900), c = order(0, 3, 10, 48);
		// The static keeps its value from screen to screen, yet the screen must still open showing
		// a's row with 去付款.
		YxqOrderActivity.flag = 3; // left by a visit that ended on 待收货
		click(member(), R.id.member_putongorder_btn);
		YxqOrderActivity orders = next(YxqOrderActivity.class);
		assertEquals("去付款", textIn(orderRow(orders, a), PAY_BTN));
		// Changing the server's record before the tap makes the app's cancel request fail.
		row("orders", a).addProperty("State", 5); // cancelled elsewhere meanwhile: this cancel fails
		clickIn(orderRow(orders, a), R.id.order_qx_btn);
		ok();
		waitFor("the refusal", () -> lastToast().equals("订单取消失败!"));
		clickIn(orderRow(orders, b), R.id.order_qx_btn);
		ok();
		waitFor("the cancel", () -> state(b) == 5);
		waitForNext();
		// The closing "}" makes the match end right after the id, so an order 12 is not matched by
		// a logged OrderID=123.
		assertTrue(server.log.get(server.log.size() - 1).contains("OrderID=" + b + "}"));
		// After a successful cancel the app starts the order screen again, so the test continues
		// on the new one.
		YxqOrderActivity again = next(YxqOrderActivity.class);

		click(again, R.id.order_daishouhuo_btn);
		View received = orderRow(again, c);
		assertEquals("确认收货", textIn(received, PAY_BTN));
		clickIn(received, PAY_BTN);
		waitFor("the receipt", () -> state(c) == 4);
		waitForNext();
		YxqOrderActivity third = next(YxqOrderActivity.class);
		click(third, R.id.order_daipingjia_btn);
		clickIn(orderRow(third, c), R.id.order_pingjia);
		YxqPingJiaActivity review = next(YxqPingJiaActivity.class);
		// The review screen gets the order id as a string extra named "orderid".
		assertEquals(String.valueOf(c), review.getIntent().getStringExtra("orderid"));
	}

	/** 我的订单 → 待评价 → 评价 on the order. */
	private YxqPingJiaActivity review(int c) throws Exception {
		// The review screen should find external storage mounted while it handles its photos.
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		click(member(), R.id.member_putongorder_btn);
		YxqOrderActivity orders = next(YxqOrderActivity.class);
		click(orders, R.id.order_daipingjia_btn);
		clickIn(orderRow(orders, c), R.id.order_pingjia);
		YxqPingJiaActivity review = next(YxqPingJiaActivity.class);
		// Waiting for the goods name makes sure the order's data has arrived before a photo or
		// rating is given.
		waitFor("the goods", () -> text(review, R.id.order_product_name).equals("粉彩小杯"));
		return review;
	}

	/** Takes a photo for the review; gives the id its upload got, tagged on the first thumbnail. */
	private static String photo(YxqPingJiaActivity review) throws Exception {
		View first = review.findViewById(R.id.pj_imageall1);
		Object before = first.getTag();
		takePhoto(review);
		// The old tag is compared as well, because the thumbnail may already carry a tag; only a
		// new value shows that this upload was answered.
		waitFor("the upload", () -> first.getTag() != null && !first.getTag().equals(before));
		return first.getTag().toString();
	}

	/** Takes a photo with the camera; its upload starts, and its answer waits for the main thread. */
	private static void takePhoto(YxqPingJiaActivity review) {
		click(review, R.id.jianbao_image_btn);
		// Item 0 of the chooser dialog is the camera; its capture intent is checked and then
		// answered directly.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0); // 相机
		Intent camera = shadowOf(review).getNextStartedActivityForResult().intent;
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// An 8×8 bitmap under the "data" extra serves as the camera's returned picture.
		Intent photo = new Intent().putExtra("data", Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888));
		shadowOf(review).receiveResult(camera, Activity.RESULT_OK, photo);
	}

	@Test
	public void aPhotoTakenBeforeTheLastIsUploadedGetsAThumbnailOfItsOwnAndAFailedOneIsReplaced() throws Exception {
		YxqPingJiaActivity review = review(order(0, 4, 8, 150));
		// The "false" body makes each upload fail until the handler is put back.
		zhuoke.stub.ServerStandIn.Handler uploads = answer("/UserInfo/UploadImage", r -> "false"); // the upload fails
		try {
			takePhoto(review);
			waitFor("the failed upload", () -> "上传失败!".equals(lastToast()));
		} finally {
			answer("/UserInfo/UploadImage", uploads);
		}
		takePhoto(review); // in the failed one's place
		takePhoto(review); // before that one is uploaded
		View first = review.findViewById(R.id.pj_imageall1);
		View second = review.findViewById(R.id.pj_imageall2);
		// Both uploads have been answered once each thumbnail holds a tag.
		waitFor("the uploads", () -> first.getTag() != null && second.getTag() != null);
		assertEquals(View.VISIBLE, second.getVisibility());
		assertEquals(View.INVISIBLE, review.findViewById(R.id.pj_imageall3).getVisibility());
		// The later upload got the larger id, so each thumbnail keeps its own upload's id rather
		// than both showing the last one.
		assertTrue(Integer.parseInt(second.getTag().toString()) > Integer.parseInt(first.getTag().toString()));
	}

	@Test
	public void aReviewWithStarsTextAndAPhotoMarksTheOrderReviewed() throws Exception {
		int c = order(0, 4, 8, 150);
		YxqPingJiaActivity review = review(c);
		((RatingBar) review.findViewById(R.id.pj_miaoshu)).setRating(5);
		((RatingBar) review.findViewById(R.id.pj_fuwu)).setRating(4);
		((RatingBar) review.findViewById(R.id.pj_wuliu)).setRating(3);
		type(review, R.id.pj_content, "釉色很好");
		String image = photo(review);
		click(review, R.id.pj_tijiao_btn);
		waitFor("the review", () -> lastToast().equals("评价成功!"));
		waitForNext();
		// The server's comment record for the order is looked up by OrderID.
		JsonObject comment = server.find("comments", "OrderID", c);
		assertEquals(5, comment.get("Stars").getAsInt());
		assertEquals("釉色很好", comment.get("Content").getAsString());
		// The comment's Images field holds exactly the id tagged on the thumbnail.
		assertEquals(image, comment.get("Images").getAsString());
		assertTrue(row("orders", c).get("Reviewed").getAsBoolean());
		// After the review the app starts the order screen again, and the order's button now reads
		// 交易成功.
		YxqOrderActivity done = next(YxqOrderActivity.class); // 交易成功
		assertEquals("交易成功", textIn(orderRow(done, c), PAY_BTN));
	}

	@Test
	public void aPhotoTakenBackAfterARefusedReviewIsNotSent() throws Exception {
		int c = order(0, 4, 8, 150);
		YxqPingJiaActivity review = review(c);
		photo(review);
		click(review, R.id.pj_tijiao_btn);
		// The stars are checked at once without any request, so the toast can be read straight
		// away.
		assertEquals("请选择描述！", lastToast()); // no stars yet
		// Tapping the thumbnail takes the photo back before a new one is taken.
		click(review, R.id.pj_imageall1); // the photo taken back
		String kept = photo(review);
		for (int stars : new int[] { R.id.pj_miaoshu, R.id.pj_fuwu, R.id.pj_wuliu }) {
			((RatingBar) review.findViewById(stars)).setRating(5);
		}
		type(review, R.id.pj_content, "釉色很好");
		click(review, R.id.pj_tijiao_btn);
		waitFor("the review", () -> lastToast().equals("评价成功!"));
		// Only the photo taken after the refusal is sent; the id of the photo taken back is not.
		assertEquals(kept, server.find("comments", "OrderID", c).get("Images").getAsString());
	}

	/** On a 待付款 tab: pay opens the payment with the order; cancel cancels it and reopens the screen on that tab. */
	private <T extends Activity> T payAndCancel(Activity orders, int pay, int cancel, Class<T> screen) throws Exception {
		clickIn(orderRow(orders, pay), PAY_BTN);
		ZLSelectPayTypeActivity payment = next(ZLSelectPayTypeActivity.class);
		// The payment screen is given only the paid order's id in "ids".
		assertEquals(String.valueOf(pay), payment.getIntent().getStringExtra("ids"));
		// Leaving the payment unpaid: the order list comes back to the front without a result.
		payment.finish();
		returnFrom(payment, null);
		clickIn(orderRow(orders, cancel), R.id.order_qx_btn);
		ok();
		waitFor("the cancel", () -> state(cancel) == 5);
		waitForNext();
		// After the cancel the app starts the same screen again on its 待付款 tab, which is returned
		// in place of the old one.
		return next(screen);
	}

	/** On a 待收货 tab: 确认收货 marks the order done. */
	private void receive(Activity orders, int got) throws Exception {
		View received = orderRow(orders, got);
		assertEquals("确认收货", textIn(received, PAY_BTN));
		clickIn(received, PAY_BTN);
		waitFor("the receipt", () -> state(got) == 4);
	}

	@Test
	public void auctionAndFlashSaleOrdersPayCancelConfirmAndShowTheDetail() throws Exception {
		int pay = order(1, 1, 4, 3200), cancel = order(1, 1, 2, 2000), got = order(1, 3, 2, 1800);
		int flashPay = order(2, 1, 5, 600), flashCancel = order(2, 1, 5, 600), flashGot = order(2, 3, 5, 600);
		Activity member = member();
		click(member, R.id.member_paimaiorder_daifukuan_btn);
		PbbPaiMaiActivity auctions = next(PbbPaiMaiActivity.class);
		PbbPaiMaiActivity again = payAndCancel(auctions, pay, cancel, PbbPaiMaiActivity.class);
		ExpandableListView l = list(again);
		orderRow(again, pay);
		android.net.NetworkInfo up = network(null);
		// Without a network the switch to 待发货 fails, and the 待付款 orders stay in the list.
		click(again, R.id.paimai_daifahuo_btn); // offline: the 待付款 orders stay shown
		int paid = group(l, o -> ((OrderBean) o).getOrderID() == pay);
		// The packed position of child 0 in the paid order's group is turned into the list's flat
		// position, so the tap lands on that order's first item and opens its offer detail.
		l.performItemClick(null, l.getFlatListPosition(ExpandableListView.getPackedPositionForChild(paid, 0)), 0);
		close(next(com.velrilin.zhuoke.activity.ZLPaiOfferDetailActivity.class));
		network(up);
		click(again, R.id.paimai_daifukuan_btn);
		orderRow(again, pay);
		// Builds the header view of the paid order's group, whose order number opens the order
		// detail.
		View title = l.getExpandableListAdapter().getGroupView(group(l, g -> ((OrderBean) g).getOrderID() == pay), true, null, l);
		clickIn(title, R.id.order_order_no);
		PbbOrderDetailActivity detail = next(PbbOrderDetailActivity.class);
		waitFor("the detail", () -> text(detail, R.id.orderdetail_bianhao).contains("T" + pay));
		assertEquals("待付款", text(detail, R.id.orderdetail_state));
		assertTrue(text(detail, R.id.orderdetail_shifukuan).contains("3215.00"));
		// Closed front first: the detail, the reopened list, then the first list.
		close(detail, again, auctions);
		click(member, R.id.member_paimaiorder_daishouhuo_btn);
		auctions = next(PbbPaiMaiActivity.class);
		// Confirming receipt on the auction 待收货 tab; afterwards the app starts the screen again.
		receive(auctions, got);
		waitForNext();
		close(next(PbbPaiMaiActivity.class), auctions);

		click(member, R.id.member_flah_daifukuan_btn);
		PbbMiaoPaiActivity flash = next(PbbMiaoPaiActivity.class);
		// The flash-sale screen shares the same pay and cancel steps; the reopened screen and the
		// first one are closed front first.
		close(payAndCancel(flash, flashPay, flashCancel, PbbMiaoPaiActivity.class), flash);
		click(member, R.id.member_flah_daishouhuo_btn);
		receive(next(PbbMiaoPaiActivity.class), flashGot);
	}
}
