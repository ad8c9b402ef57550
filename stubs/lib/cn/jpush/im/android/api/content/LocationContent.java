// Stand-in for cn.jpush.im.android.api.content.LocationContent (JMessage SDK, not served here): a
// place on the map: coordinates, zoom level and address.
package cn.jpush.im.android.api.content;

import org.json.JSONException;
import org.json.JSONObject;

import cn.jpush.im.android.api.enums.ContentType;

/**
 * This stub has no getters for the latitude, longitude, scale or address, unlike the JMessage
 * LocationContent, which offers them.
 */
public class LocationContent extends MessageContent {

    private final double latitude;
    private final double longitude;
    private final int scale;
    private final String address;

    public LocationContent(double latitude, double longitude, int scale, String address) {
        this.contentType = ContentType.location;
        this.latitude = latitude;
        this.longitude = longitude;
        this.scale = scale;
        this.address = address;
    }

    @Override
    public JSONObject toJsonObject() throws JSONException {
        return super.toJsonObject().put("latitude", latitude).put("longitude", longitude)
                .put("scale", scale).put("address", address);
    }
}
