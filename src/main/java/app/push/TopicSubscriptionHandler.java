/*
 * Async handler for SNS subscribe calls that, on success, stores a value from the subscribe result
 * in preferences under the topic name. type affects only toString, where 2 renders the topic in
 * angle brackets.
 */
package app.push;

import app.bridge.AppHelper;
import app.text.compat.TextViewHelper;

import com.amazonaws.AmazonWebServiceRequest;
import com.amazonaws.handlers.AsyncHandler;
import com.amazonaws.services.sns.model.SubscribeRequest;
import com.amazonaws.services.sns.model.SubscribeResult;

import java.io.Serializable;

public final class TopicSubscriptionHandler implements AsyncHandler {   
	public final int type;
   public String topic;
   
   /**
    * Leaves topic null, so it must be set before b runs, since b uses it as the preference key.
    */
   public TopicSubscriptionHandler() {
	   this.type = 1;
   }

   /**
    * Casts the request and result to the subscribe types, so any other result type throws
    * ClassCastException.
    */
   public void b(AmazonWebServiceRequest request, Serializable obj) {  
      SubscribeRequest subscribeRequest = (SubscribeRequest)(request);      
      SubscribeResult result = (SubscribeResult) obj;
	   
      AppHelper.putPref(this.topic, result.d);     
      TextViewHelper.getArrayPool().getClass();
   }

   public void c() { 
      TextViewHelper.getArrayPool().getClass();
   }
   
 
	@Override
	public String toString() {
	   switch(this.type){
	   case 2:
		   return "<" + this.topic + ">";
	   default:
		   return super.toString();
	   }
	}

   public TopicSubscriptionHandler( String topic, int type) { 
      this.type = type;
      this.topic = topic;
   }

}
