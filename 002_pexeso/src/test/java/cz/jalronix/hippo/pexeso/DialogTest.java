package cz.jalronix.hippo.pexeso;

/** The classic game's New Game dialog has only the choices that all programs share. */
public class DialogTest extends Dialogs
{
}
