// Stand-in for the native (C++/Lua) game: records and prints each call the Java side makes into it.
package host;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class NativeGame {
    public static final List<String> calls = Collections.synchronizedList(new ArrayList<String>());

    public static void record(String call) {
        calls.add(call);
        System.out.println("[native] " + call);
    }
}
