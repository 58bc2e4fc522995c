/*
 * Runs keyboard tasks posted as messages for the service: closing dictionaries, updating
 * suggestions, and restarting prediction on the word under the cursor. The restart path reads the
 * text around the cursor through the current InputConnection and deletes that word. It writes the
 * word back as composing text while rebuilding the service's wordComposer from its chars, puts the
 * cursor back where it was, and asks for fresh suggestions. It changes the shared service fields
 * predicting, lastKeyCode and wordComposer.
 */
package com.velnenor;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.inputmethod.InputConnection;

import com.velnenor.dictionaries.TextEntryState;
import com.velnenor.utils.Log;
import com.iconme.juventus.R;

import java.lang.ref.WeakReference;

final class KeyboardUiHandler extends Handler
{
	private final HandlerToken helper = new HandlerToken();
	/**
	 * Held weakly so a posted message does not keep the service alive; handleMessage drops the
	 * message once the service has been collected.
	 */
	private final WeakReference<KeyboardService> serviceRef;

    public KeyboardUiHandler(KeyboardService service) 
    {
    	this.serviceRef = new WeakReference<KeyboardService>(service);
    }

    @Override
    public final void handleMessage(Message msg)
    {
    	final KeyboardService service = this.serviceRef.get();
    	if (service == null)
    		return;
    	final InputConnection ic = service.getCurrentInputConnection();
        switch (msg.what) 
        {
            case R.id.keyboard_ui_handler_MSG_RESTART_NEW_WORD_SUGGESTIONS:
                boolean canRestartWordSuggestion;
                // A restart needs all of these: no word is being predicted, prediction is on, both
                // restart flags are on, and the keyboard view exists and is shown. Even then the
                // cursor must also touch a word.
                if (!service.predicting && service.predictionOn && service.allowSuggestionsRestart && service.currentlyAllowSuggestionRestart && service.keyboardView != null && service.keyboardView.isShown())
                {
                    //checking if the user is still moving, or in no-man land
                	canRestartWordSuggestion = service.isCursorTouchingWord();
                	if (!canRestartWordSuggestion) Log.d("ASK", "User moved cursor to no-man land. Bye bye.");
                }
                else
                {
                	Log.d("ASK", "performRestartWordSuggestion: no need to restart: mPredicting=%s, isPredictionOn=%s, mAllowSuggestionsRestart=%s, mCurrentlyAllowSuggestionRestart=%s", 
                			service.predicting, service.predictionOn, service.allowSuggestionsRestart, service.currentlyAllowSuggestionRestart);
                	canRestartWordSuggestion = false;
                }
                if (canRestartWordSuggestion)
                {
                	// The batch edit groups the delete, composing and selection steps so the
                	// editor sees one change; endBatchEdit below closes it.
                	ic.beginBatchEdit();
                	Log.d("ASK", "User moved cursor to a word. Should I restart predition?");
                    service.abortComposing(false, service.getCurrentInputConnection());
                    
                    CharSequence bbefore = "";//before = the "new" before
                    // Grows the left part one char at a time by asking for length+1 chars before
                    // the cursor. It stops on empty text, on a separator as the first char, or on
                    // no growth at the start of the text. Example: with "hello wor|ld", it keeps
                    // "r", "or", "wor", and " wor" stops it if space is a separator.
                    while (true)
                    {
                    	Log.d("ASK", "Checking left offset "+ bbefore.length()+". Currently have '"+bbefore+"'");
                    	final CharSequence before = ic.getTextBeforeCursor(bbefore.length()+1, 0);
                    	if (TextUtils.isEmpty(before) || service.isWordSeparator(before.charAt(0)) || before.length() == bbefore.length())
                    		break;
                    	else
                    		bbefore = before;
                    }
                    //getting the word under the cursor.
                    CharSequence aafter = "";//after = the "new" after
                    // Mirrors the left walk but checks the last char of the text after the cursor;
                    // with "wor|ld more" it keeps "l" and "ld", and "ld " stops it.
                    while (true)
                    {
                    	Log.d("ASK","Checking right offset "+aafter.length()+". Currently have '"+aafter+"'");
                    	final CharSequence after = ic.getTextAfterCursor(aafter.length()+1, 0);
                    	if (TextUtils.isEmpty(after) || service.isWordSeparator(after.charAt(after.length()-1)) || after.length() == aafter.length())
                    		break;
                    	else
                    		aafter = after;
                    }
                    final CharSequence wordUnderCursor = bbefore.toString()+aafter.toString();
                    
                    Log.d("ASK", "Starting new prediction on word '"+wordUnderCursor+"'.");
                    //starting the prediction flow
                    service.predicting = wordUnderCursor.length()>0;
                    service.lastKeyCode = -2;
                    //re-building the composing prediction sequence:
                    service.wordComposer.reset();
                    // A single-slot array reused for each char, so every char is added with itself
                    // as its only code.
                    int codes[] = new int[1];
                    for (int cPos=0; cPos<wordUnderCursor.length(); cPos++)
                    {
                    	final char c = wordUnderCursor.charAt(cPos);
                    	
                    	if (cPos == 0) service.wordComposer.setFirstCharCapitalized(Character.isUpperCase(c));
                    	//feeding the word's characters into the composer one by one
                    	codes[0] = c;
                    	service.wordComposer.add(c, codes);
                    	TextEntryState.typedCharacter(c, false);
                    }
                    //removing the old word
                    ic.deleteSurroundingText(bbefore.length(),aafter.length());
                    //restoring the composing span
                    ic.setComposingText(wordUnderCursor, 1);
                    //need to move the cursor back to be inside the composing word, not at the end.
                    //How many chars from the suggested word? By how many chars I have to shift.
                    if (aafter.length() > 0)
                    {
                    	// setComposingText with 1 leaves the cursor after the word, so stepping
                    	// back by the right part's length restores the user's spot; for "world"
                    	// with "ld" after the cursor, it moves back 2.
                    	final int newCursorPosition = KeyboardService.getCursorPosition(ic) - aafter.length();//aafter is shorter than or equal to wordUnterCursor
                    	Log.d("ASK", "Repositioning the cursor inside the word to position "+newCursorPosition);
                    	ic.setSelection(newCursorPosition, newCursorPosition);
                    }
                    // The composer's cursor is the left part's length, 3 in the example, which
                    // matches the editor cursor.
                    service.wordComposer.setCursorPosition(bbefore.length());
                    
                    ic.endBatchEdit();
                    
                    // Asks for a suggestion update with a delay of 80, after the batch edit has
                    // closed.
                    service.postUpdateSuggestions(80 /*delay*/);
                }
                else
                {
                    Log.d("ASK", "performRestartWordSuggestion canRestartWordSuggestion == false");
                }
            	break;
            case R.id.keyboard_ui_handler_MSG_CLOSE_DICTIONARIES:
            	service.closeDictionaries();
            	break;
            case R.id.keyboard_ui_handler_MSG_UPDATE_SUGGESTIONS:
            	service.performUpdateSuggestions();
            	break;
            // This message is accepted and does nothing.
            case R.id.keyboard_ui_handler_MSG_REMOVE_CLOSE_SUGGESTIONS_HINT:
            	break;
            // Unlisted message codes go to the base Handler.
            default:
            	super.handleMessage(msg);
        }
    }
}
