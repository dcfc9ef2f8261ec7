/*
 * WebView subclass whose only constructor, the one layout inflation calls, passes both arguments
 * to WebView.
 */
package com.TorneNo;

import android.content.Context;
import android.util.AttributeSet;
import android.webkit.WebView;

public class MyWebView extends WebView {

    public MyWebView(Context myContext, AttributeSet myAttributeSet) {
        super(myContext, myAttributeSet);        
    }//end constructor
}//end class
