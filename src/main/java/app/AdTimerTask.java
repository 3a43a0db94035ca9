package app;

import java.util.TimerTask;

// Wrapper class for ad timer events
final class AdTimerTask extends TimerTask
{
    private MainMenuCanvas menu;
    
    public AdTimerTask(MainMenuCanvas canvas)
    {
        menu = canvas;
    }
    
    public void run()
    {
        menu.onTimerTick();
    }
}
