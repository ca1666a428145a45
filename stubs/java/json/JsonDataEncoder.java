package json;

import com.google.firebase.encoders.DataEncoder;
import com.google.firebase.encoders.json.JsonDataEncoderBuilder;

import java.io.IOException;
import java.io.Writer;

import encoding.EncodingException;

/**
 * Stand-in for the transport backend's JSON encoder: hands on to firebase-encoders-json, which
 * writes maps, collections, strings, numbers and booleans, and fails on any other type.
 */
public final class JsonDataEncoder {
    private final DataEncoder encoder = new JsonDataEncoderBuilder().build();

    public void encode(Object value, Writer writer) throws EncodingException, IOException {
        try {
            encoder.encode(value, writer);
        } catch (com.google.firebase.encoders.EncodingException e) {
            throw new EncodingException(e.getMessage(), e);
        }
        writer.flush();
    }
}
