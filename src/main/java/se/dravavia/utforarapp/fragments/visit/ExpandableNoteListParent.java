package se.dravavia.utforarapp.fragments.visit;

import se.dravavia.utforarapp.data.models.Note;
import se.dravavia.utforarapp.utils.CalendarUtil;

/**
 * One customer note as a group of the notes list: the header names when and by whom it was
 * written, and the single child holds the note text.
 */
public class ExpandableNoteListParent {
    private final String mHeader;
    private final String mText;

    public ExpandableNoteListParent(Note note) {
        // For example "12/03 14:05 Anna". A note without a time shows only the writer.
        String time = note.getTime() == null ? "" : CalendarUtil.getFormattedDateString(note.getTime())
                + " " + CalendarUtil.getFormatTime(note.getTime());
        String personnel = note.getPersonnel() == null ? "" : note.getPersonnel();
        mHeader = (time + " " + personnel).trim();
        mText = note.getText() == null ? "" : note.getText();
    }

    public String getHeader() {
        return mHeader;
    }

    public String getText() {
        return mText;
    }
}
