// Stand-in for the Audience Network SDK's AdError: handed to onError when an ad does not load.
package com.facebook.ads;

public class AdError {
}
