/*
 * Each constant carries the drawable id used as its icon, and its ordinal doubles as the id of its
 * options menu item, so reordering constants changes which menu entry picks which rule.
 */
package drarelix.ca.uwaterloo.csclub.LazerMaze;

/**
 * The rule changes a level can have, in the order of the menu's powerups array. NONE has no icon.
 */
public enum Powerup
{
	/**
	 * Zero stands in the slot where the other constants hold a drawable id.
	 */
	NONE(0),
	TWO_TARGETS(R.drawable.powerup_two_targets),
	TWO_LAUNCHERS(R.drawable.powerup_two_launchers),
	BIG_TARGET(R.drawable.powerup_big_target),
	LAUNCH_FROM_EITHER(R.drawable.powerup_launch_from_either),
	AIMING_LASER(R.drawable.powerup_aiming_laser),
	THROUGH_FIRST_LINE(R.drawable.powerup_through_first_line),
	WRAP_AROUND_ENDS(R.drawable.powerup_wrap_around_ends),
	WRAP_AROUND_SIDES(R.drawable.powerup_wrap_around_sides),
	LESS_LINES(R.drawable.powerup_less_lines),
	SHORT_LINES(R.drawable.powerup_short_lines);

	/**
	 * An Android drawable resource id.
	 */
	final int iconResource;

	Powerup(int iconResource)
	{
		this.iconResource = iconResource;
	}
}
