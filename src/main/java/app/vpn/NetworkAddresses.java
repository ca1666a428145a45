/*
 * Gathers the addresses of the device's networks as LinkAddress text, filtered to one IP family,
 * and skips networks that report VPN or cellular transport. Errors are printed and never thrown,
 * so the caller gets whatever was collected.
 */
package app.vpn;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.LinkAddress;
import android.net.LinkProperties;
import android.net.Network;
import android.net.NetworkCapabilities;

import java.net.Inet4Address;
import java.net.Inet6Address;
import java.util.Vector;

public class NetworkAddresses {

    public static Vector<String> getAddresses(Context context, boolean v6) {
        Vector<String> addresses = new Vector<>();
        try {
            ConnectivityManager connMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            // Errors on one network, such as null link properties, are caught inside the loop, so
            // the remaining networks are still scanned.
            for (Network network : connMgr.getAllNetworks()) {
                try {
                    LinkProperties linkProperties = connMgr.getLinkProperties(network);

                    // A network with no reported capabilities is kept, not skipped.
                    NetworkCapabilities networkCapabilities = connMgr.getNetworkCapabilities(network);

                    // skip VPN and cellular networks
                    if (networkCapabilities == null ||
                            (!networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_VPN) &&
                            !networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR))) {
                        for (LinkAddress linkAddress :
                                linkProperties.getLinkAddresses()) {
                            // v6 picks the family: false keeps only Inet4Address entries, true
                            // keeps only Inet6Address entries.
                            if ((linkAddress.getAddress() instanceof Inet4Address && !v6)
                                    || (linkAddress.getAddress() instanceof Inet6Address && v6)) {
                                addresses.add(linkAddress.toString());
                            }
                        }
                    }
                } catch (Exception e){
                    e.printStackTrace();
                }
            }
        } catch (Exception e){
            e.printStackTrace();
        }
        // Empty when the connectivity service lookup fails.
        return addresses;
    }

}
