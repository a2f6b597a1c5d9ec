// Stand-in for the AMap search SDK (an online service, not rebuilt): a forward-geocode answer.
package com.amap.api.services.geocoder;

public class GeocodeResult {
}
