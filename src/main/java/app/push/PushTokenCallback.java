/*
 * Receives a device push token and, when it is non-empty and the push configuration for the
 * viewer's default channel yields an application ARN, either asks the SNS async client to create a
 * platform endpoint or, if an endpoint or ARN is already stored in preferences, has the registrar
 * resubscribe to all channels.
 */
package app.push;

import app.bridge.AppHelper;

import app.callback.ResultCallback;
import app.binding.BindResult;

import com.amazonaws.services.sns.AmazonSNSAsyncClient;
import com.amazonaws.services.sns.model.CreatePlatformEndpointRequest;
import com.dratazo.sdk.external.PSCViewer;

public final class PushTokenCallback implements ResultCallback {

   public final PushRegistrar owner;

   public final BindResult callback;

   public PushTokenCallback(PushRegistrar registrar) {
      this.owner = registrar;
      this.callback = null;
   }

   @Override
   public void onResult(Object result) {
      String deviceToken = (String)result;
      PushRegistrar registrar = this.owner;
      // Dereferences the registrar so that a null owner fails here with a NullPointerException
      // before any work is done.
      registrar.getClass();
      if(deviceToken != null && !deviceToken.isEmpty()) {
         String applicationArn = (String)PushRegistrar.buildPushConfig(PSCViewer.getInstance().getDefaultChannel()).get("kPSCApplicationArn");
         if(applicationArn != null) {
            String storedEndpoint = AppHelper.getPref("kPSCApplicationEndPoint");
            String storedArn = AppHelper.getPref("kPSCApplicationArn");
            // A new endpoint is requested only when neither preference is stored; if either one
            // exists, the else branch resubscribes instead.
            if(storedEndpoint == null && storedArn == null) {
				CreatePlatformEndpointRequest request =
						new CreatePlatformEndpointRequest();
               request.i = deviceToken;
               request.e = applicationArn;
               // Without an SNS handle the built request is dropped and nothing is subscribed.
               if(registrar.mSnsHandle != null) {
                  ((AmazonSNSAsyncClient)(registrar.mSnsHandle)).m(request, new PushRegistrar(registrar, applicationArn));
               }
            } else {
               registrar.subscribeAllChannels();
            }
         }
      }

      BindResult resultCallback = this.callback;
      if(resultCallback != null) {
         resultCallback.complete(deviceToken);
      }

   }
}
