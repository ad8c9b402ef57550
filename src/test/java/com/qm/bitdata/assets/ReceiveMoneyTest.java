/*
 * Two end-to-end tests of the receive-money settings, run against the test server. The first adds
 * a bank card, opens it again to edit, and unbinds it. The second saves an Alipay account with a
 * QR picture taken from the photo picker and uploaded. Both start from the empty list screen, pass
 * the slider check, and type the emailed captcha that the server hands back. Before each action
 * the test notes the request count, then waits for a request made after it. The list screen stays
 * alive under each child screen, so its RecyclerView is read again once the child finishes.
 */
package com.qm.bitdata.assets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.qm.bitdata.pro.R;
import com.qm.bitdata.pro.business.oneclicksellcoins.activity.AliWechatSetActivity;
import com.qm.bitdata.pro.business.oneclicksellcoins.activity.BankSetActivity;
import com.qm.bitdata.pro.business.oneclicksellcoins.activity.SetReceiveMoneyWayActivity;
import com.qm.bitdata.pro.business.oneclicksellcoins.bean.ReceiveMonListBean;
import com.qm.bitdata.pro.utils.AppConstantUtils;
import com.qm.bitdata.proNew.business.TxSlideValidateActivity;

import org.junit.Test;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public class ReceiveMoneyTest extends AssetsTestCase {

    /** A bank card as a way to receive money: added with the emailed code, edited, unbound. */
    @Test
    public void bankCardIsAddedEditedAndUnbound() {
        logIn();
        SetReceiveMoneyWayActivity ways = start(SetReceiveMoneyWayActivity.class);
        // The list fills after the server answers, so the test waits for the empty view before
        // tapping its add button.
        waitUntil("the empty list", () -> ways.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        click(ways.findViewById(R.id.ll_empty_click));
        // The add button opens a chooser dialog; tv_blank is the bank card choice, and open then
        // takes the BankSetActivity that the tap started.
        click(dialogView().findViewById(R.id.tv_blank));
        BankSetActivity bank = open(BankSetActivity.class);
        ((EditText) bank.findViewById(R.id.et_real_name)).setText("Li Lei");
        ((EditText) bank.findViewById(R.id.et_bank_no)).setText("6222020000000001");
        ((EditText) bank.findViewById(R.id.et_open_bank)).setText("Demo Bank");
        ((EditText) bank.findViewById(R.id.et_open_bank_child)).setText("Main Street branch");
        // The four fields are filled but no code has been entered yet, so save stays off; it turns
        // on only once the code is typed.
        assertFalse(bank.findViewById(R.id.bt_save).isEnabled());
        click(bank.findViewById(R.id.tv_get_code));
        // Asking for a code starts the slider check first, and started hands back that intent so
        // its result can be fed in.
        Intent slider = started(TxSlideValidateActivity.class);
        // The count is taken before the slider answer, so the send-captcha request found later can
        // only have come from it.
        int before = server.requests().size();
        // The slider's answer, with the ticket and randStr extras it returns; only after this does
        // the bank screen ask the server to send the code.
        shadowOf(bank).receiveResult(slider, Activity.RESULT_OK, new Intent().putExtra("ticket", "t").putExtra("randStr", "r"));
        waitUntil("the code sent", () -> requested(before, "POST user/send-captcha"));
        ((EditText) bank.findViewById(R.id.et_check_code)).setText(server.captcha(AppConstantUtils.getEmail(context)));
        assertTrue(bank.findViewById(R.id.bt_save).isEnabled());
        click(bank.findViewById(R.id.bt_save));
        // A successful save finishes the bank screen, so finishing is the sign that the card was
        // stored.
        waitUntil("the card saved", bank::isFinishing);

        RecyclerView list = ways.findViewById(R.id.recyclerview);
        // The list screen reloads after the child closes; one row means the new card came back
        // from the server.
        waitUntil("the card listed", () -> rows(list) == 1);
        click(row(list, 0).findViewById(R.id.iv_edit));
        Intent edit = started(BankSetActivity.class);
        // The edit tap passes the stored card as a serializable ReceiveMonListBean, so the name
        // checked here is the one the server saved.
        ReceiveMonListBean card = (ReceiveMonListBean) edit.getSerializableExtra("receiveMonListBean");
        assertEquals("Li Lei", card.getCard_name());
        // started only yields the intent, so the edit screen is started by hand with it to see the
        // fields prefilled from the bean.
        BankSetActivity editing = start(BankSetActivity.class, edit);
        assertEquals("Demo Bank", text(editing, R.id.et_open_bank));
        // The right title action on the edit screen unbinds the card once the dialog is confirmed.
        click(editing.findViewById(R.id.right_title_tv));
        click(dialogView().findViewById(R.id.tv_ensure));
        waitUntil("the card unbound", editing::isFinishing);
        waitUntil("the list emptied", () -> rows(list) == 0);
    }

    /** An Alipay account as a way to receive money: its QR code picked in the photo picker, uploaded, and saved with the emailed code. */
    @Test
    public void alipayAccountIsSavedWithItsUploadedQrCode() throws IOException {
        logIn();
        SetReceiveMoneyWayActivity ways = start(SetReceiveMoneyWayActivity.class);
        waitUntil("the empty list", () -> ways.findViewById(R.id.ll_empty).getVisibility() == View.VISIBLE);
        click(ways.findViewById(R.id.ll_empty_click));
        // tv_ali is the Alipay choice in the same chooser dialog; it opens AliWechatSetActivity
        // rather than the bank screen.
        click(dialogView().findViewById(R.id.tv_ali));
        AliWechatSetActivity ali = open(AliWechatSetActivity.class);
        ((EditText) ali.findViewById(R.id.et_real_name)).setText("Li Lei");
        ((EditText) ali.findViewById(R.id.et_receive_account)).setText("lilei@example.com");
        click(ali.findViewById(R.id.ll_add_qr));
        // Adding a QR code opens the system photo picker for a result, and its intent is taken so
        // a pick can be answered.
        Intent picker = shadowOf(ali).getNextStartedActivityForResult().intent;
        assertEquals(MediaStore.ACTION_PICK_IMAGES, picker.getAction());
        // A 40 by 40 PNG in the cache dir stands as the picked picture; its file Uri becomes the
        // picker's result data.
        File photo = new File(context.getCacheDir(), "alipay-qr.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // One mark serves the upload, the code request and the image load that follow, since each
        // is checked as made after it.
        int before = server.requests().size();
        shadowOf(ali).receiveResult(picker, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        // The QR view shows once the upload answers, but its picture is loaded afterwards from the
        // returned address, hence the second wait.
        waitUntil("the QR code uploaded", () -> ali.findViewById(R.id.iv_qr).getVisibility() == View.VISIBLE);
        assertTrue(requested(before, "POST system/upload"));
        waitUntil("the uploaded QR code shown", () -> ((ImageView) ali.findViewById(R.id.iv_qr)).getDrawable() != null);

        click(ali.findViewById(R.id.tv_get_code));
        // passSlider does the slider round trip that the bank test does step by step.
        passSlider(ali);
        waitUntil("the code sent", () -> requested(before, "POST user/send-captcha"));
        ((EditText) ali.findViewById(R.id.et_check_code)).setText(server.captcha(AppConstantUtils.getEmail(context)));
        click(ali.findViewById(R.id.bt_save));
        waitUntil("the account saved", ali::isFinishing);
        RecyclerView list = ways.findViewById(R.id.recyclerview);
        waitUntil("the account listed", () -> rows(list) == 1);
        click(row(list, 0).findViewById(R.id.iv_edit));
        // The edit tap's bean is read only to see what the server stored for the account.
        ReceiveMonListBean saved = (ReceiveMonListBean) started(AliWechatSetActivity.class).getSerializableExtra("receiveMonListBean");
        assertEquals(1, saved.getType());
        assertEquals("lilei@example.com", saved.getCard_no());
        // getQrcord holds a full address on the test server; cutting off server.url() leaves the
        // path, whose GET shows that the shown QR came from the upload, and the address is the
        // failure message.
        assertTrue(saved.getQrcord(), requested(before, "GET " + saved.getQrcord().substring(server.url().length())));
    }
}
