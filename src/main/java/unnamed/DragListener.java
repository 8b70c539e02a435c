package unnamed;

// Told each time a dragged row passes into another slot
public interface DragListener {
    void drag(int from, int to);
}
