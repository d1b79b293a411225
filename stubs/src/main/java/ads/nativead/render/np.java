// Stand-in for an ads SDK internal that no registry serves under this name: UTF-8 validator.
package ads.nativead.render;

import java.nio.ByteBuffer;
import java.nio.charset.CharacterCodingException;
import java.nio.charset.CodingErrorAction;
import java.nio.charset.StandardCharsets;

public final class np {

    private np() {
    }

    public static boolean at(byte[] data, int start, int end) {
        try {
            StandardCharsets.UTF_8.newDecoder().onMalformedInput(CodingErrorAction.REPORT)
                    .onUnmappableCharacter(CodingErrorAction.REPORT).decode(ByteBuffer.wrap(data, start, end - start));
            return true;
        } catch (CharacterCodingException e) {
            return false;
        }
    }
}
