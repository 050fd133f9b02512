package com.tortator.main;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;

import com.tortator.edu.qykwnew.NewCategory_Activity1;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class RegisterLoginTest {
	private static int users;
	private String name;

	@Before
	public void setUp() throws Exception {
		AppHost.start();
		name = "user" + (++users) + System.nanoTime();
	}

	private register_Activity1 register(String name, String password, String password2, String mobile) {
		register_Activity1 activity = Robolectric.buildActivity(register_Activity1.class).setup().get();
		((EditText) activity.findViewById(R.id.name_edittext)).setText(name);
		((EditText) activity.findViewById(R.id.pasd1_edittext)).setText(password);
		((EditText) activity.findViewById(R.id.pasd2_edittext)).setText(password2);
		((EditText) activity.findViewById(R.id.mobile_edittext)).setText(mobile);
		activity.findViewById(R.id.register_btn).performClick();
		return activity;
	}

	private login_Activity1 login(String name, String password, boolean remember) {
		login_Activity1 activity = Robolectric.buildActivity(login_Activity1.class).setup().get();
		((EditText) activity.findViewById(R.id.name_edittext)).setText(name);
		((EditText) activity.findViewById(R.id.pasd1_edittext)).setText(password);
		((CheckBox) activity.findViewById(R.id.RememberPasd_cb)).setChecked(remember);
		activity.findViewById(R.id.login_btn).performClick();
		return activity;
	}

	/** Waits for the request that a click started in the background to answer on the main thread. */
	private static <T extends Activity> T answered(T activity) throws InterruptedException {
		int toasts = ShadowToast.shownToastCount();
		AppHost.idleUntil(() -> activity.isFinishing() || shadowOf(activity).peekNextStartedActivity() != null
				|| ShadowToast.shownToastCount() > toasts);
		return activity;
	}

	@Test
	public void registeringOpensTheBookListAndATakenNameFails() throws Exception {
		Intent next = shadowOf(answered(register(name, "pw1", "pw1", "13800000000"))).getNextStartedActivity();
		assertEquals(NewCategory_Activity1.class.getName(), next.getComponent().getClassName());

		Activity again = answered(register(name, "pw2", "pw2", "13900000000"));
		assertNull(shadowOf(again).getNextStartedActivity());
		assertEquals("用户" + name + "注册失败!", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void badInputIsStoppedBeforeAnyRequest() throws Exception {
		String[][] cases = {
				{ "", "pw", "pw", "13800000000", "用户名不能为空，请重新输入用户名。" },
				{ name, "pw", "other", "13800000000", "两次密码输入不一致，请重新输入确认密码。" },
				{ name, "pw", "pw", "1380000000", "电话号码不是11位，请重新输入电话号码。" },
				{ name, "pw", "pw", "23800000000", "电话号码错误，请重新输入电话号码。" } };
		for (String[] c : cases) {
			Activity activity = register(c[0], c[1], c[2], c[3]);
			assertEquals(c[4], AppHost.dialogMessage());
			assertNull(shadowOf(activity).getNextStartedActivity());
		}
		// none of them reached the server, so the name is still free
		assertTrue(shadowOf(answered(register(name, "pw", "pw", "13800000000"))).getNextStartedActivity() != null);
	}

	@Test
	public void loginSetsTheStateAndRemembersTheUser() throws Exception {
		name = "李 " + name; // sent encoded, as are the passwords
		assertTrue(shadowOf(answered(register(name, "se&cret", "se&cret", "13800000000"))).getNextStartedActivity() != null);
		loginstate state = new loginstate(Robolectric.buildActivity(Activity.class).get());

		Activity wrong = answered(login(name, "se&wrong", false));
		assertEquals("用户" + name + "登陆失败!", ShadowToast.getTextOfLatestToast());
		assertFalse(wrong.isFinishing());
		assertFalse(state.isLogined());

		Activity right = login(name, "se&cret", true);
		assertFalse(right.isFinishing()); // the click returns before the reply: the request is not on the main thread
		assertTrue(answered(right).isFinishing());
		assertTrue(state.isLogined());

		login_Activity1 reopened = Robolectric.buildActivity(login_Activity1.class).setup().get();
		assertEquals(name, ((EditText) reopened.findViewById(R.id.name_edittext)).getText().toString());
		assertEquals("se&cret", ((EditText) reopened.findViewById(R.id.pasd1_edittext)).getText().toString());
		assertTrue(((CheckBox) reopened.findViewById(R.id.RememberPasd_cb)).isChecked());
	}

	@Test
	public void anUnreachableServerIsAFailure() throws Exception {
		AppHost.unreachable(() -> {
			assertNull(shadowOf(answered(register(name, "pw", "pw", "13800000000"))).getNextStartedActivity());
			assertEquals("用户" + name + "注册失败!", ShadowToast.getTextOfLatestToast());
			assertFalse(answered(login(name, "pw", false)).isFinishing());
			assertEquals("用户" + name + "登陆失败!", ShadowToast.getTextOfLatestToast());
			return null;
		});
	}

	@Test
	public void theGateOffersRegisterAndLogin() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		loginstate gate = new loginstate(activity);
		assertFalse(gate.isLogined());
		gate.registerQueryDialog("tip");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(register_Activity1.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		gate.registerQueryDialog("tip");
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals(login_Activity1.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
	}
}
