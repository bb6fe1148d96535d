package social;

import java.util.ArrayList;

/** A source's full profile as the server answers it: the cids of the publications it stands for. */
public final class Profile {
    public ArrayList<String> cids = new ArrayList<>();
}
