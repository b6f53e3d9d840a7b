package standin;

import java.util.ArrayList;
import java.util.List;

/** Shared by the stand-ins in stubs/: the calls they took, in order, for a reader to check. */
public class Calls {
    public static final List<String> log = new ArrayList<>();

    public static void add(String call) {
        log.add(call);
    }
}
