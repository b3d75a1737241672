/*
 * Moves the beam's ball one step per call and works out what that step hit. Reaching a target
 * advances the level. Crossing a wall does one of four things: it ends the game, the ball passes
 * through it, the ball wraps to the opposite border, or the ball reflects off it. GameThread calls
 * update in its running loop, and init must have supplied the panel and thread before that.
 * Stopping the thread with the command "next" hands control back to GameThread's command handling.
 */
package drarelix.ca.uwaterloo.csclub.LazerMaze;

import android.util.Log;

public class BallUpdater {
    private Position ball;
    private Velocity speed;
    private GamePanel panel;
    private GameThread gameThread;
    private MainActivity activity;

    BallUpdater(MainActivity activity)
    {
        this.activity = activity;
    }

    public void update() {
        this.ball = this.panel.beam.ray.position;
        this.speed = this.panel.beam.ray.velocity;
        // A target hit still lets the rest of this step run. The thread loop only checks running
        // again after this update returns.
        if ((this.panel.target.contains(this.ball.x, this.ball.y)) || ((activity.gameState.getPowerup() == Powerup.TWO_TARGETS) && (this.panel.target2.contains(this.ball.x, this.ball.y))))
        {
            activity.level.level += 1;
            activity.level.score += 100;
            this.gameThread.setRunning(false);
            this.gameThread.command = "next";
            activity.level.targetHit = false;
            // Level reaches 1 here only if it was 0, and in that case the score restarts at 100
            // instead of adding to it.
            if (activity.level.level == 1)
            {
                activity.level.score = 100;
            }
        }
        this.ball.setX(this.ball.x + this.speed.dx);
        this.ball.setY(this.ball.y + this.speed.dy);
        // canDoubleHit is cleared when a wrap also bounces off a side, and hitThrough is set after
        // a pass-through. Either one blocks the corner check in a later reflection within this
        // same step.
        boolean canDoubleHit = true;
        boolean hitThrough = false;
        for (int i = 0; i < activity.maze.getLines().size(); i++)
        {
            Segment currentLine = activity.maze.getLines().get(i);
            // A hit needs a recorded previous point (-1 marks none) and a move from it that
            // crosses the wall. Only the first reflection found in list order is handled, because
            // that branch returns.
            if ((this.ball.prevX != -1) && (this.ball.prevY != -1) && (currentLine.intersection(this.ball.x, this.ball.y, this.ball.prevX, this.ball.prevY) > 0.0f))
            {
                // Four entries means only the launch segment from startFrom is recorded, so the
                // ball passes through the first wall it meets. The crossing is recorded as a
                // corner and later walls are still checked.
                if ((activity.gameState.getPowerup() == Powerup.THROUGH_FIRST_LINE) && (this.panel.beam.points.size() == 4)){
                    this.panel.beam.addEndpoint();
                    hitThrough = true;

                    continue;
                }
                // Hitting a wall with no score left ends the run: the level is reset and the
                // thread is told to run nextLevel.
                if (activity.level.score < 1)
                {
                    activity.gameOver(activity.level.level);
                    activity.level.reset();
                    this.gameThread.setRunning(false);
                    this.gameThread.command = "next";
                    return;
                }

                // Indices 0 and 1 are the first two borders that generateMaze adds, at the top and
                // bottom.
                if ((activity.gameState.getPowerup() == Powerup.WRAP_AROUND_ENDS) && (activity.maze.getLines().indexOf(currentLine) <= 1))
                {

                    this.ball.setX(this.ball.x + this.speed.dx);

                    this.ball.setY(this.ball.y + this.speed.dy);
                    this.panel.beam.addEndpoint();

                    // The crossed border's y picks the direction. Near the top, the ball reappears
                    // two pixels inside the bottom border; near the bottom, two pixels inside the
                    // top. In both cases the previous y is placed one pixel nearer that border.
                    if(currentLine.y1 < Screen.margin + 2)
                    {
                        this.panel.beam.startY = Screen.height - Screen.margin - 2;
                        this.ball.setY(Screen.height - Screen.margin - 2);
                        this.ball.prevY = Screen.height - Screen.margin - 1;
                    }
                    else if(currentLine.y1 > Screen.height - Screen.margin - 2)
                    {
                        this.panel.beam.startY = Screen.margin+2;

                        this.ball.setY(Screen.margin+2);
                        this.ball.prevY = Screen.margin + 1;
                    }
                    // If the next step would leave the screen sideways, the ball is pinned two
                    // pixels inside and x is reflected. For example, x 3 with dx -5 gives 3 <= 5,
                    // so x becomes 2.
                    if (this.ball.x <= -this.speed.dx)
                    {
                        this.ball.x = 2;
                        this.speed.flipX();
                        activity.onBounce();
                        canDoubleHit = false;
                    }
                    else if (this.ball.x >= Screen.width - this.speed.dx)
                    {
                        this.ball.x = Screen.width - 2;
                        this.speed.flipX();
                        activity.onBounce();
                        canDoubleHit = false;
                    }
                    // startX and startY now mark the wrapped point, so the next recorded segment
                    // starts there instead of spanning the screen.
                    this.panel.beam.startX = this.ball.x;
                    this.ball.prevX = this.ball.x;
                    this.panel.beam.addEndpoint();

                    this.ball.setX(this.ball.x + this.speed.dx);

                    this.ball.setY(this.ball.y + this.speed.dy);
                    continue;
                }

                // This is the same wrap for the side borders at indices 2 and 3, with x and y
                // swapping roles.
                if ((activity.gameState.getPowerup() == Powerup.WRAP_AROUND_SIDES) && ((activity.maze.getLines().indexOf(currentLine) == 2) || (activity.maze.getLines().indexOf(currentLine) == 3)))
                {

                    this.ball.setX(this.ball.x + this.speed.dx);

                    this.ball.setY(this.ball.y + this.speed.dy);


                    this.panel.beam.addEndpoint();


                    if(currentLine.x1 < 2)
                    {

                        this.panel.beam.startX = Screen.width - 2;

                        this.ball.setX(Screen.width - 2);
                        this.ball.prevX = Screen.width - 1;
                    }
                    else if(currentLine.x1 > Screen.width - 2)
                    {
                        this.panel.beam.startX = 2;

                        this.ball.setX(2);
                        this.ball.prevX = 1;

                    }

                    if (this.ball.y <= Screen.margin - this.speed.dy)
                    {
                        this.ball.y = Screen.margin + 2;
                        this.speed.flipY();
                        activity.onBounce();
                        canDoubleHit = false;
                    }
                    else if (this.ball.y >= Screen.height - Screen.margin - this.speed.dy)
                    {
                        this.ball.y = Screen.height - Screen.margin - 2;
                        this.speed.flipY();
                        activity.onBounce();
                        canDoubleHit = false;
                    }


                    this.panel.beam.startY = this.ball.y;
                    this.ball.prevY = this.ball.y;
                    this.panel.beam.addEndpoint();

                    this.ball.setX(this.ball.x + this.speed.dx);
                    this.ball.setY(this.ball.y + this.speed.dy);
                    continue;
                }

                // Plain reflection: the step is undone, then the ball is moved along its path
                // exactly onto the wall.
                activity.onBounce();
                this.ball.x -= this.speed.dx;
                this.ball.y -= this.speed.dy;
                if (currentLine.horizontal)
                {
                    this.speed.flipY();
                    // delta is the fraction of a step needed to reach the wall, and abs covers dy
                    // having just been flipped. For y 95, wall 100 and dy 4 (now -4), delta is
                    // 1.25, so with dx 2 the ball's x moves 2.5.
                    float delta = Math.abs((this.ball.y - currentLine.y1)/this.speed.dy);
                    this.ball.y = currentLine.y1;
                    this.ball.setX(delta*this.speed.dx + this.ball.x);
                    for (Segment l : activity.maze.getLines())
                    {
                        // If the corrected move also crosses another wall, the ball met a corner.
                        // The other axis is reflected too, the ball is snapped to a point built
                        // from both walls, a corner is recorded and one point is taken off a
                        // positive score.
                        if ((!hitThrough) && (l != currentLine) && (l.intersection(this.ball.x, this.ball.y, this.ball.prevX, this.ball.prevY) > 0.0f) && (canDoubleHit))
                        {
                            Log.i("graphics", "double hit");
                            this.speed.flipX();
                            this.ball.x = l.x2;
                            this.ball.y = currentLine.y2;
                            this.panel.beam.addEndpoint();
                            this.ball.x += this.speed.dx;
                            this.ball.y += this.speed.dy;
                            if (activity.level.score > 0) {
                                activity.level.score -= 1;
                            }
                        }
                    }
                }
                else
                {
                    this.speed.flipX();
                    float delta = Math.abs((this.ball.x - currentLine.x1)/this.speed.dx);
                    this.ball.x = currentLine.x1;
                    this.ball.y = delta*this.speed.dy + this.ball.y;
                    for (Segment l : activity.maze.getLines())
                    {
                        if ((!hitThrough) && (l != currentLine) && (l.intersection(this.ball.x, this.ball.y, this.ball.prevX, this.ball.prevY) > 0.0f) && (canDoubleHit))
                        {
                            Log.i("graphics", "double hit");
                            this.speed.flipY();
                            this.ball.x = currentLine.x2;
                            this.ball.y = l.y2;
                            this.panel.beam.addEndpoint();
                            this.ball.x += this.speed.dx;
                            this.ball.y += this.speed.dy;
                            if (activity.level.score > 0) {
                                activity.level.score -= 1;
                            }
                        }
                    }
                }
                // Records the bounce as a beam corner and leaves without checking the remaining
                // walls.
                this.panel.beam.addEndpoint();
                return;
            }
        }
    }

    /**
     * Must run before the first update. GamePanel.surfaceCreated calls it after creating the beam.
     */
    public void init(GamePanel panel, GameThread gameThread)
    {
        this.gameThread = gameThread;
        this.panel = panel;
    }
}
