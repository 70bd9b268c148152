/*
 * An empty AppCompatActivity that the tests expect homograph to open once a subscription is owned.
 */
package rep.play.worm.package3Mods8kmajd.package9Mods8kmajd

import androidx.appcompat.app.AppCompatActivity

class mortification : AppCompatActivity()
