package unnamed;

// Told when a dragged row is let go; to counts positions after from is taken out
public interface DropListener {
    void drop(int from, int to);
}
