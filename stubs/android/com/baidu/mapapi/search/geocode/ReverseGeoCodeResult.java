// Stand-in for the Baidu map SDK's ReverseGeoCodeResult: the address found for a point.
package com.baidu.mapapi.search.geocode;

public class ReverseGeoCodeResult {
    private AddressComponent addressDetail;

    public static class AddressComponent {
        public String province;
        public String city;
        public String street;
        public String streetNumber;
    }

    public AddressComponent getAddressDetail() {
        return addressDetail;
    }

    public void setAddressDetail(AddressComponent addressDetail) {
        this.addressDetail = addressDetail;
    }
}
