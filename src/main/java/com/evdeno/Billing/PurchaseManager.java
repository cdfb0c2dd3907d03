/*
 * Runs the in-app store screen. The constructor loads preferences, opens a server connection with
 * a repeating heartbeat, and sets up BillingHelper together with its purchase, consume and
 * inventory listeners. It also places the return button, the background and the six buy buttons in
 * the scene. On each touch the buttons read the package-private fields hasBillingError,
 * ebPreferences, messageDialog, billingHelper and purchaseListener. onPurchaseResponse records
 * entitlements and coin changes in PurchaseRecorder, and showPurchaseThanks toasts a confirmation.
 * sendUserInfo, sendExtraTreasures and the heartbeat all send through sendRequest.
 */
package com.evdeno.Billing;

import android.app.Activity;

import com.evdeno.AUtility.Logger;
import com.evdeno.AUtility.SceneLayer;
import com.evdeno.AUtility.root.RootDetector;
import com.evdeno.AUtility.store.TextureStore;
import com.evdeno.AUtility.ui.DialogHelper;
import com.evdeno.AUtility.ui.TimerScheduler;
import com.evdeno.Billing.iab.BillingHelper;
import com.evdeno.ChineseDarkChess2.AppConfig;
import com.evdeno.ChineseDarkChess2.Store.PreferencesEB;
import com.evdeno.ChineseDarkChess2.Store.PreferencesUser;
import com.evdeno.ChineseDarkChess2.protocol.Util;
import com.evdeno.ChineseDarkChess2.protocol.account.PurchaseLogPacket;
import com.evdeno.util.StringEntry;
import com.evdeno.logging.AsyncExecutor;
import com.evdeno.socket.PacketWriter;
import com.evdeno.socket.SocketConnection;
import com.evdeno.socket.message.PairListMessage;

import org.anddev.andengine.entity.scene.Scene;
import org.anddev.andengine.entity.sprite.AnimatedSprite;
import org.anddev.andengine.entity.sprite.Sprite;

public final class PurchaseManager
{
	/**
	 * Loaded once in the constructor; the buttons read their ownership flags through this field,
	 * while isAccountReady and showPurchaseThanks obtain PreferencesEB again themselves.
	 */
	PreferencesEB ebPreferences;
	private PreferencesUser userPreferences;
	
	private Sprite returnButton;
	private Sprite backgroundSprite;
	private AnimatedSprite plusButton;
	private AnimatedSprite helmetButton;
	private AnimatedSprite removeAdButton;
	private AnimatedSprite coins20000Button;
	private AnimatedSprite coins50000Button;
	private AnimatedSprite coins80000Button;
	
	/**
	 * Shared by every button for error toasts, already-purchased toasts and the coin confirmation
	 * dialog.
	 */
	DialogHelper messageDialog;

	private PurchaseRecorder purchaseRecord;
	
	/**
	 * Created in the constructor before the load task and the heartbeat; the heartbeat still
	 * checks it for null before sending.
	 */
	SocketConnection serverConnection;
	private TimerScheduler heartBeatTimer;
	
	Activity activity;
	private Scene scene;
	private TextureStore resourceManager;
	
	/**
	 * Gates every outgoing message: sendRequest, sendExtraTreasures and the heartbeat all do
	 * nothing while this is false.
	 */
	boolean connected; // 連線是否成功
	boolean billingReady; // google play billing是否成功啟動
	/**
	 * Set true in the constructor only when RootDetector reports a rooted device; every button
	 * checks it first and stops with an error toast.
	 */
	boolean hasBillingError; // 計費是否ok
	
	/**
	 * Created in the constructor before billing setup starts; every launchPurchaseFlow call passes
	 * this same listener.
	 */
	PurchaseFinishedListener purchaseListener;
	ConsumeFinishedListener consumeListener;
	InventoryQueryListener inventoryListener;
	 BillingHelper billingHelper;
	 

	 /**
	  * Prefixes the message with a fixed marker and writes it at verbose level.
	  */
	 static void logError(String msg)
     {
         Logger.logVerbose("**** Billing Error: " + msg);
     }
	
	/**
	 * Maps a product id to a PurchaseRecorder update. PURCHASED sets the item's flag or adds its
	 * coins, and CANCELED clears the flag or subtracts the same amount; for example, a canceled
	 * a_coins_50000 calls addCoins(-50000). Other states and unmatched ids change nothing.
	 * skuItems is the receiver of every equals call, so it must not be null.
	 */
	public final void onPurchaseResponse(PurchaseState purchaseState, String skuItems)
	{
		PurchaseRecorder recorder = purchaseRecord;
		
		Logger.logWarning("purchaseResponse itemId:"+skuItems+" purchaseState:"+purchaseState.name());
		
		// Only the first matching branch runs, since the ids are tested in an else-if chain
		// against the ProductId enum names.
		if(purchaseState == PurchaseState.PURCHASED)
		{
			if(skuItems.equals(ProductId.aplus_199.name()))
			{
				recorder.setBev(true);
			}
			else if(skuItems.equals(ProductId.aplus2_199.name()))
			{
				recorder.setBev2(true);
			}
			else if(skuItems.equals(ProductId.a_personal_helmet_199.name()))
			{
				recorder.setBph(true);
			}
			else if(skuItems.equals(ProductId.a_coins_20000.name()))
			{
				recorder.addCoins(20000);
			}
			else if(skuItems.equals(ProductId.a_coins_50000.name()))
			{
				recorder.addCoins(50000);
			}
			else if(skuItems.equals(ProductId.a_coins_80000.name()))
			{
				recorder.addCoins(80000);
			}
			else if(skuItems.equals("android.test.purchased"))
			{
				// test product grants nothing
			}
			else if(skuItems.equals(ProductId.b_plus.name()))
			{
				recorder.setBbp(true);
			}
			else if(skuItems.equals(ProductId.b_helmet.name()))
			{
				// 旅人頭盔組
				recorder.setBbh(true);
			}
			else if(skuItems.equals(ProductId.b_remove_ad.name()))
			{
				recorder.setBbr(true);
			}
		}
		else if(purchaseState == PurchaseState.CANCELED)
		{
			if(skuItems.equals(ProductId.aplus_199.name()))
			{
				recorder.setBev(false);
			}
			else if(skuItems.equals(ProductId.aplus2_199.name()))
			{
				recorder.setBev2(false);
			}
			else if(skuItems.equals(ProductId.a_personal_helmet_199.name()))
			{
				recorder.setBph(false);
			}
			else if(skuItems.equals(ProductId.a_coins_20000.name()))
			{
				recorder.addCoins(-20000);
			}
			else if(skuItems.equals(ProductId.a_coins_50000.name()))
			{
				recorder.addCoins(-50000);
			}
			else if(skuItems.equals(ProductId.a_coins_80000.name()))
			{
				recorder.addCoins(-80000);
			}
			else if(skuItems.equals(ProductId.b_plus.name()))
			{
				recorder.setBbp(false);
			}
			else if(skuItems.equals(ProductId.b_helmet.name()))
			{
				// 旅人頭盔組
				recorder.setBbh(false);
			}
			else if(skuItems.equals(ProductId.b_remove_ad.name()))
			{
				recorder.setBbr(false);
			}
		}
	}
	
	 /**
	  * Only PURCHASED results produce a toast, and ids outside the branches below show nothing.
	  */
	 public final void showPurchaseThanks(PurchaseState purchaseState, String skuItems)
     {
		 if(purchaseState == PurchaseState.PURCHASED)
			{
				if(skuItems.equals(ProductId.a_coins_20000.name()) ||
						skuItems.equals(ProductId.a_coins_50000.name()) ||
						skuItems.equals(ProductId.a_coins_80000.name()))
				{
					// Reads Cs from a freshly obtained PreferencesEB instead of the ebPreferences
					// field, so the toast shows the value stored at that moment.
					String msg = "感謝您,購買後您的連線古錢總額為"+PreferencesEB.getLoadInstance(activity).Cs;
					messageDialog.showLongToast(msg);
					messageDialog.showLongToast(msg);
				}
				else 
				{
					// Both helmet ids share one message, and aplus2_199 and b_plus share the
					// enhanced-set message.
					if(skuItems.equals(ProductId.a_personal_helmet_199.name()) ||
							skuItems.equals(ProductId.b_helmet.name()))
					{
						messageDialog.showLongToast("感謝您,您的旅人頭盔組已解鎖");
						messageDialog.showLongToast("感謝您,您的旅人頭盔組已解鎖");
					}
					else if(skuItems.equals(ProductId.aplus2_199.name()) ||
							skuItems.equals(ProductId.b_plus.name()))
					{
						messageDialog.showLongToast("感謝您,您的棋組加強版已解鎖");
						messageDialog.showLongToast("感謝您,您的棋組加強版已解鎖");
					}
					else if(skuItems.equals(ProductId.b_remove_ad.name()))
					{
						messageDialog.showLongToast("感謝您,您的廣告已經移除");
						messageDialog.showLongToast("感謝您,您的廣告已經移除");
					}
				}
	         }
		 }
	 
	 /**
	  * Returns without sending when the connection is null or the manager is not connected;
	  * otherwise it hands the write to AsyncExecutor as a StreamWriteTask.
	  */
	 void sendRequest(final SocketConnection connection, final PacketWriter message)
	 {
		 if(connection == null)return;
		 if(connected)
		 AsyncExecutor.execute(new StreamWriteTask(this, connection, message));
	 }

	 /**
	  * Joins the device's Google account names, each followed by ';' (for example, accounts x and
	  * y give "x;y;"). A null array leaves the receipt empty. The packet is filled from the stored
	  * account preferences, with productId set to the given sku, and sent through sendRequest.
	  */
	 void sendUserInfo(final SocketConnection connection, final String itemSkuId)
	 {
		 String[] accounts = Util.getGoogleAccounts(activity);
		 
		 StringBuilder accountRecord = new StringBuilder("");
		 
		 if(accounts != null)
		 {
			 for(int i =0; i< accounts.length ; i++)
			 {
				 accountRecord.append(accounts[i]);
				 accountRecord.append(";");
			 }
		 }

		 PurchaseLogPacket message = new PurchaseLogPacket();
		
		 message.amount = ebPreferences._AccountID;
		 message.channel = AppConfig.appId;
		 message.purchaseTime = ebPreferences._GID;
		 message.orderNumber = userPreferences.Gmail;
		 message.receipt = accountRecord.toString();
		 message.productId = itemSkuId;
		
		 sendRequest(connection, message);
	 }
	 
	 /**
	  * Sends a SendExtraTreasures pair list carrying the app name, game id, GID and the five
	  * ownership flags, each rendered with Util.toText. Nothing is built while not connected, and
	  * sendRequest checks again.
	  */
	 void sendExtraTreasures(final SocketConnection connection, final boolean IsBPH, final boolean IsBEV2,
			final boolean IsBBP,
			final boolean IsBBH,
			final boolean IsBBR)
	{
		if(connected)
		{
			PairListMessage message = new PairListMessage();
			
			long gid =ebPreferences._GID;
			
			message.pairs.add(new StringEntry("_Command", "SendExtraTreasures"));
			message.pairs.add(new StringEntry("GameName", AppConfig.appName));
			message.pairs.add(new StringEntry("_GameID", ""+ebPreferences._GameID));
			
			message.pairs.add(new StringEntry("_GID", gid));
			message.pairs.add(new StringEntry("IsBPH", Util.toText(IsBPH, "")));
			message.pairs.add(new StringEntry("IsBEV2", Util.toText(IsBEV2, "")));
			message.pairs.add(new StringEntry("IsBBP", Util.toText(IsBBP, "")));
			message.pairs.add(new StringEntry("IsBBH", Util.toText(IsBBH, "")));
			message.pairs.add(new StringEntry("IsBBR", Util.toText(IsBBR, "")));
			
			sendRequest(connection, message);
		}
	}
	
	 /**
	  * Ready only when the stored Gmail is non-empty and _GID is non-zero; for example, a saved
	  * Gmail with a GID of 0 still fails. Both stores are obtained afresh here rather than through
	  * the fields, and the local ebPreferences shadows the field.
	  */
	 boolean isAccountReady() {
		 PreferencesEB ebPreferences = PreferencesEB.getLoadInstance(activity);
		 PreferencesUser userPreferences = PreferencesUser.getLoadInstance(activity);
		
		 boolean hasGoogleId = !Util.isEmpty(userPreferences.Gmail);
		
		 boolean hasGameId = ebPreferences._GID != 0;

		 return hasGoogleId && hasGameId;
	 }

	/**
	 * Order matters here. The listeners must exist before startSetup and before any button can
	 * launch a purchase, the buttons must exist before updateButtonTiles sets their tiles, and
	 * hasBillingError is decided last from root detection.
	 */
	public PurchaseManager(Activity act, Scene sce, TextureStore rm)
	{
		 activity = act;
		 scene = sce;
		 resourceManager = rm;

         ebPreferences = PreferencesEB.getLoadInstance(activity);
         userPreferences = PreferencesUser.getLoadInstance(act);

         messageDialog = new DialogHelper(act);

         purchaseRecord = new PurchaseRecorder(act);
         
         heartBeatTimer = new TimerScheduler(sce);

		 // Communication
		 serverConnection = new SocketConnection(new ServerResponseListener(this));
		 AsyncExecutor.execute(new ServerLoadTask(this));
	        // The heartbeat is scheduled with 60 and true, and its callback sends only while a
	        // connection exists and connected is set.
	        heartBeatTimer.scheduleTimer(60F, true, new HeartBeatTimerCallback(this));
	     
		 Logger.logWarning("initialPurchaseFinishedListener");
		 purchaseListener = new PurchaseFinishedListener(this);

		 Logger.logWarning("initialConsumeFinishedListener");
		 consumeListener = new ConsumeFinishedListener(this);

    	 Logger.logWarning("initialInventoryListener");
    	 inventoryListener = new InventoryQueryListener(this);
          
        final String decodedKey = Util.decryptAes("","djEk1O1xLwC3WPDF4zvjC/r0sxXm7ZtP7V0H7DQ6ww7j6PAd0v34KAyYqHug16HfIkGu+MGnoU7c9ntrTjmI2Rv4PFLO3gcGFwzDet/1hGTMNpe9kFyF8C68jV5pPIkEPIRlQR6gypyzhWvhUYmVyaMRzJ6wKMFaaMQI0tiI6+klcoy9ddoySWo+1IEXzhyV4LtQnl/5vVOf8WRlKGCcV0HHxZoFBe2MpfM4ENHkx0ccrW7AlMCbcThGorHj6aqiuTxs+YOetBujBpm50RiRL0uNJ8+TDDDbrgFo6iF+RR/AdoIuHw6Te4H/cnreK7apEMzzeJIgiQnFI943dLxAkea3pw1eNT1NV1zjZ83wwv+KH16uUmPHlj7C42OcQrBYjmQhu4cD4gndJ3MDzunEzMQGIBT92x7hHdtpPRsswSKY7b3yVvfeadZhlv4v+ie6LZgJWBMENnMdliOG8sWkg2bDL5pGXEHRyPzajsBuOjfA/jcbpjhfZaUVNlib20v7hHSm+NgUFRUS6jTaZr4l8g==");
		
		 Logger.logWarning("Creating IabHelper.");
		 // BillingHelper is given the key produced by Util.decryptAes on the line above.
		 billingHelper = new BillingHelper(activity, decodedKey);
		
        // enable debug logging
        billingHelper.enableDebugLogging(true);
        
        Logger.logWarning("IabHelper Starting setup.");
        // SetupListener receives this manager, so the fields it may use are already assigned at
        // this point.
        billingHelper.startSetup(new SetupListener(this));

        // The return button sits on the DialogBack layer and is registered for touches; the
        // background below is only attached, so it receives no touch events.
        returnButton = new CloseButtonSprite(this, 2F, 2F, resourceManager.getRegion(ImageKey.Return.name()));
        scene.getChild(SceneLayer.DialogBack.ordinal()).attachChild(returnButton);
        scene.registerTouchArea(returnButton, SceneLayer.DialogBack.ordinal());

        backgroundSprite = new Sprite(0F, 0F, resourceManager.getRegion(ImageKey.Background.name()));
        scene.getChild(SceneLayer.Back.ordinal()).attachChild(backgroundSprite);

        // Each purchase sprite also fixes its own position internally, to the same coordinates.
        // The price tier selects the tiled region: a099 for plus, helmet, remove-ad and 20000
        // coins, a199 for 50000 coins and a299 for 80000 coins.
        plusButton = new PlusButtonSprite(this, 562F, 85F, resourceManager.getTiledRegion(PriceTier.a099.name()));
        scene.getChild(SceneLayer.Toy.ordinal()).attachChild(plusButton);
        scene.registerTouchArea(plusButton, SceneLayer.Toy.ordinal());
        
        helmetButton = new HelmetButtonSprite(this, 562F, 137F, resourceManager.getTiledRegion(PriceTier.a099.name()));
        scene.getChild(SceneLayer.Toy.ordinal()).attachChild(helmetButton);
        scene.registerTouchArea(helmetButton, SceneLayer.Toy.ordinal());

        removeAdButton = new RemoveAdButtonSprite(this, 562F, 189F, resourceManager.getTiledRegion(PriceTier.a099.name()));
        scene.getChild(SceneLayer.Toy.ordinal()).attachChild(removeAdButton);
        scene.registerTouchArea(removeAdButton, SceneLayer.Toy.ordinal());
        
        coins20000Button = new Coins20000ButtonSprite(this, 433F, 240F, resourceManager.getTiledRegion(PriceTier.a099.name()));
        scene.getChild(SceneLayer.Toy.ordinal()).attachChild(coins20000Button);
        scene.registerTouchArea(coins20000Button, SceneLayer.Toy.ordinal());

        coins50000Button = new Coins50000ButtonSprite(this, 433F, 296F, resourceManager.getTiledRegion(PriceTier.a199.name()));
        scene.getChild(SceneLayer.Toy.ordinal()).attachChild(coins50000Button);
        scene.registerTouchArea(coins50000Button, SceneLayer.Toy.ordinal());
        
        coins80000Button = new Coins80000ButtonSprite(this, 433F, 351F, resourceManager.getTiledRegion(PriceTier.a299.name()));
        scene.getChild(SceneLayer.Toy.ordinal()).attachChild(coins80000Button);
        scene.registerTouchArea(coins80000Button, SceneLayer.Toy.ordinal());
        
        // Must run after the plus, helmet and remove-ad buttons are created, because it calls
        // setCurrentTileIndex on each of them.
        updateButtonTiles();
        
        RootDetector detector = new RootDetector();
       
        new Util();
        
        // On a rooted device every button refuses to start a purchase.
        if(detector.isRooted())
        {
        	hasBillingError = true;
        }
        else
        {
        	hasBillingError = false;
        }
	}

	/**
	 * Switches a one-time item's button to tile 1 when any flag that counts as owning it is set.
	 * Each condition matches the refusal check in that button's onAreaTouched. For example, IsBPH
	 * alone marks both the helmet and the remove-ad buttons. The coin buttons are left as they
	 * are.
	 */
	public void updateButtonTiles() {
		if(ebPreferences.IsBEV || ebPreferences.IsBEV2 || ebPreferences.IsBBP)
		{
			plusButton.setCurrentTileIndex(1);
		}
		if(ebPreferences.IsBPH || ebPreferences.IsBBH)
		{
			helmetButton.setCurrentTileIndex(1);
		}
		if(ebPreferences.IsBEV || ebPreferences.IsBEV2 || ebPreferences.IsBPH
				|| ebPreferences.IsBBR)
		{
			removeAdButton.setCurrentTileIndex(1);
		}
	}
}
