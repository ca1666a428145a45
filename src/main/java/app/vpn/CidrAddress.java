/*
 * Holds an IPv4 address with a prefix length, taken directly or derived from a dotted netmask, and
 * applyMask can zero the address's host bits. The format field, fixed by the constructor, decides
 * whether toString gives "address/prefix".
 */
package app.vpn;

import java.util.Locale;

public class CidrAddress {
    public int prefixLength;
    public String address;

    public CidrAddress(int prefixLength,String address) {
        this.prefixLength = prefixLength;
        this.address = address;
        this.format = 1;
    }

    public CidrAddress(String address,int prefixLength) {
        this.prefixLength = prefixLength;
        this.address = address;
        this.format = 0;
    }

    public CidrAddress(String address,String netmask) {
        this.format = 0;
        this.address = address;

        long hostBits = 0;
        long mask = ipToLong(netmask) + 0x100000000L;
        while ((1 & mask) == 0) {
            mask >>= 1;
            hostBits++;
        }

        if (mask == (0x1FFFFFFFFL >> hostBits)) {
            prefixLength = 32 - (int)hostBits;
        } else {
            prefixLength = 32;
        }
    }

    public static long ipToLong(String normalIpAddress)
    {
        String[] parts = normalIpAddress.split("\\.");
        long value = 0;
        value += (Long.parseLong(parts[0]) << 24);
        value += (Integer.parseInt(parts[1]) << 16);
        value += (Integer.parseInt(parts[2]) << 8);
        value += (Integer.parseInt(parts[3]));
        return value;
    }

    /**
     * check & change address incase say 1.1.1.6/8 to 1.0.0.0/8
     * @return true incase there's change
     */
    public boolean applyMask() {
        long ip = ipToLong(address);
        // Prefix 24 keeps the top 24 bits; prefix 0 shifts every bit out, so any address becomes
        // 0.0.0.0.
        long mask = (0xFFFFFFFFL << (32 - prefixLength));
        long maskedIp = ip & mask;
        if (maskedIp != ip) {
            address = String.format(
                    Locale.US,
                    "%d.%d.%d.%d",
                    (maskedIp & 0xFF000000) >> 24,
                    (maskedIp & 0x00FF0000) >> 16,
                    (maskedIp & 0x0000FF00) >> 8,
                    maskedIp & 0x000000FF
            );
            return true;
        }
        return false;
    }

    /**
     * 0 from the String-first constructors and 1 from the int-first one; only 0 produces the CIDR
     * text.
     */
    public final int format;

    @Override
    public String toString() {
        switch (format){
            case 0:
                return String.format(Locale.ENGLISH,"%s/%d",address, prefixLength);
            default:
                return super.toString();
        }
    }
}
