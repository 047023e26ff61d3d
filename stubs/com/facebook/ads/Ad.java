// Stand-in for the Audience Network SDK's Ad (an ad service is not rebuilt here): what every ad is.
package com.facebook.ads;

public interface Ad {
}
