-- One school with two branches; parents with one and with two children, a teacher and an admin.
INSERT INTO branch VALUES
 ('11', '88', 'Maple Bear North', 'Maple Bear North', '', 'India', 'north@school.example',
  'Attendance,Apply Leave,Homework,News/Circular,School Calendar,Gallery,My Fees Record,Time Table,My Messages', 'Text', '1', '', ''),
 ('12', '88', 'Maple Bear South', 'Maple Bear South', '', 'India', 'south@school.example',
  'Attendance,Homework,Gallery,Mock Test,Student Performance,Class Test Performance,Institute Time Table', 'Image', '0', '', ''),
 ('252', '88', 'Maple Bear East', 'Maple Bear East', '', 'India', 'east@school.example',
  'Fee receipt,My Fees Record,Fee Payment', 'Text', 'true', 'east-merchant-key', 'MBEAST252'),
 ('31', '88', 'Maple Bear West', 'Maple Bear West', '', 'India', 'west@school.example',
  'News/Circular,Homework,Time Table,Syllabus,TransPort Detail,Food Chart,Wellness,Imprest A/C,Student Behaviour,Library,'
  || 'Concern/Feedback,Book Appointment,Meeting Requests,My Messages,Broadcast',
  'Text', '0', '', '');
INSERT INTO classes VALUES ('C5', '11', 'V'), ('C7', '11', 'VII'), ('C1', '12', 'I'), ('C3', '252', 'III'), ('C9', '31', 'IX');
INSERT INTO section VALUES ('S5A', 'C5', 'A'), ('S7B', 'C7', 'B'), ('S1A', 'C1', 'A'), ('S3A', 'C3', 'A'), ('S9A', 'C9', 'A');
INSERT INTO student VALUES
 ('101', '11', 'asha verma', '9876543210', 'Female', 'Rakesh Verma', 'Sunita Verma', 'S5A', '12 Park Road', '2015-04-02', ''),
 ('102', '11', 'rohan mehta', '9123456780', 'Male', 'Anil Mehta', 'Kavita Mehta', 'S7B', '4 Lake View', '2013-09-18', ''),
 ('103', '11', 'diya mehta', '9123456780', 'Female', 'Anil Mehta', 'Kavita Mehta', 'S5A', '4 Lake View', '2015-01-30', ''),
 ('201', '12', 'kabir singh', '9988776655', 'Male', 'Harpreet Singh', 'Simran Singh', 'S1A', '9 Hill Street', '2019-06-11', ''),
 ('401', '31', 'meera joshi', '9700000001', 'Female', 'Sanjay Joshi', 'Pooja Joshi', 'S9A', '3 Fort Road', '2011-08-21', ''),
 ('301', '252', 'ira kapoor', '9811122233', 'Female', 'Dev Kapoor', 'Nisha Kapoor', 'S3A', '7 River Lane', '2017-02-14', '');
INSERT INTO staff (id, schid, name, mobile, usertype, degree, dob, experience, gender, location) VALUES
 ('T1', '11', 'Meera Iyer', '9000000001', 'teacher', 'M.Sc., B.Ed.', '1986-03-14', '9 years', 'Female', 'Pune'),
 ('A1', '11', 'Vikram Rao', '9000000002', 'admin', 'MBA', '1979-11-02', '15 years', 'Male', 'Pune');
INSERT INTO notification (schid, studentid, title, message, time, is_read) VALUES
 ('11', '101', 'Home Work', 'Maths: page 12, sums 1 to 5', '2026-11-20 09:00', TRUE),
 ('11', '101', 'News', 'Annual day rehearsals start Monday', '2026-11-21 09:00', TRUE),
 ('11', '101', 'Gallery', 'Photos of the science fair are up', '2026-11-22 09:00', TRUE),
 ('11', '101', 'Syallbus', 'Term 2 syllabus added', '2026-11-23 09:00', TRUE),
 ('11', '101', 'Student Performance', 'Unit test 2 marks are out', '2026-11-24 09:00', TRUE),
 ('11', '101', 'Home Work', 'English: write a letter to a friend', '2026-11-25 09:00', TRUE),
 ('11', '101', 'News', 'Parent-teacher meeting on Saturday', '2026-11-26 09:00', TRUE),
 ('11', '101', 'Home Work', 'Science: draw a plant cell', '2026-11-27 09:00', TRUE),
 ('11', '101', 'Holiday notice', 'School stays closed on 30 November', '2026-11-28 09:00', TRUE),
 ('11', '101', 'ABSENT', 'Asha was absent on 1 December', '2026-12-01 10:00', TRUE),
 ('11', '101', 'Sports day on Friday', 'Sports day on Friday; wear the house T-shirt', '2026-12-02 09:00', FALSE),
 ('11', '101', 'Fee due next week', 'The term fee is due next week', '2026-12-03 09:00', FALSE),
 ('11', '102', 'Science fair', 'Science fair entries close Friday', '2026-12-01 09:00', FALSE);
INSERT INTO staff (id, schid, name, mobile, usertype) VALUES ('T2', '11', 'Arjun Nair', '9000000003', 'teacher');
INSERT INTO section_teacher VALUES ('S5A', 'T1', 'English'), ('S5A', 'T2', 'Mathematics'), ('S7B', 'T1', 'Science');
INSERT INTO leave_request (schid, studentid, reason, sdate, edate, status, remark) VALUES
 ('11', '101', 'Family wedding', DATE '2026-10-05', DATE '2026-10-06', 'Approved', 'Granted');
-- Attendance for the first ten days of last month: every fourth day absent.
INSERT INTO attendance SELECT '11', '101', DATEADD('DAY', X - 1, DATE_TRUNC('MONTH', DATEADD('MONTH', -1, CURRENT_DATE))),
 CASE WHEN MOD(X, 4) = 0 THEN 'A' ELSE 'P' END FROM SYSTEM_RANGE(1, 10);
-- Events of this month and the next, dated from today so the calendar always opens on them.
INSERT INTO event (schid, sectionid, event_date, type, description, time, name, attachment) VALUES
 ('11', NULL, DATEADD('DAY', 4, DATE_TRUNC('MONTH', CURRENT_DATE)), 'Event', '<p>Annual day</p>', '10:00 AM', 'Annual day',
  'Programme: welcome, songs, prizes, play.'),
 ('11', 'S5A', DATEADD('DAY', 11, DATE_TRUNC('MONTH', CURRENT_DATE)), 'Exam', '<p>Maths unit test</p>', '9:00 AM', 'Maths unit test', ''),
 ('11', NULL, DATEADD('DAY', 19, DATE_TRUNC('MONTH', CURRENT_DATE)), 'holiday', '<p>Founders day holiday</p>', 'All day', 'Founders day', ''),
 ('11', 'S7B', DATEADD('DAY', 11, DATE_TRUNC('MONTH', CURRENT_DATE)), 'Exam', '<p>Science unit test</p>', '9:00 AM', 'Science unit test', ''),
 ('11', NULL, DATEADD('DAY', 7, DATEADD('MONTH', 1, DATE_TRUNC('MONTH', CURRENT_DATE))), 'Ptm', '<p>Parent-teacher meeting</p>', '11:00 AM', 'Parent-teacher meeting', '');
INSERT INTO fee_month (schid, studentid, month_no, month_name, amount, latefee, due_date, paid) VALUES
 ('252', '301', 4, 'Apr', 1500, 0, DATE '2026-04-10', 1500),
 ('252', '301', 5, 'May', 1500, 50, DATE '2026-05-10', 0),
 ('252', '301', 6, 'Jun', 1500, 0, DATE '2026-06-10', 0),
 ('252', '301', 7, 'Jul', 1500, 0, DATE '2026-07-10', 0);
INSERT INTO fee_receipt (schid, studentid, receipt_date, recipietNo, mode, amount, fee_for) VALUES
 ('252', '301', DATE '2026-04-08', 'R-1001', 'Cash', 1500, 'Apr');
INSERT INTO album (schid, classid, tag, images, album_date) VALUES
 ('11', 'C5', 'Sports day', 'sports1.png,sports2.png,sports3.png', DATE '2026-11-20'),
 ('11', 'C5', 'annual day', 'annual1.png,annual2.png', DATE '2026-12-01'),
 ('11', 'C5', 'Science fair', 'science1.png', DATE '2026-10-12'),
 ('11', 'C7', 'Picnic', 'picnic1.png', DATE '2026-09-15');
INSERT INTO video_album (schid, tagName, links, updateDate) VALUES
 ('11', 'annual day videos', 'https://www.youtube.com/watch?v=annualDay01,https://youtu.be/annualDay02?t=42', DATE '2026-12-02'),
 ('11', 'Music week', 'https://www.youtube.com/watch?v=musicWeek01&t=5', DATE '2026-11-02');
INSERT INTO mock_subject VALUES ('MS1', 'C1', 'Mathematics'), ('MS2', 'C1', 'English'), ('MS9', 'C5', 'Science');
INSERT INTO mock_exam VALUES ('ME1', 'MS1', 'Fractions quiz', '0.25', '0:10'), ('ME2', 'MS1', 'Decimals quiz', '', '0:05');
INSERT INTO mock_question VALUES
 ('Q1', 'ME1', '1/2 + 1/4 = ?', '3/4', '1/2', '2/6', '1', '1', '1'),
 ('Q2', 'ME1', '2/3 of 9 = ?', '3', '6', '9', '2', '2', '1'),
 ('Q3', 'ME1', '1/5 as a decimal?', '0.5', '0.25', '0.2', '0.15', '3', '1'),
 ('Q4', 'ME2', '0.5 + 0.25 = ?', '0.75', '0.3', '0.525', '1', '1', '1');
INSERT INTO exam VALUES ('T1', '12', 'C1', 'Half yearly'), ('T2', '12', 'C1', 'Unit test 1');
INSERT INTO exam_mark VALUES
 ('T1', '201', 'Mathematics', 78, 100), ('T1', '201', 'English', 85, 100),
 ('T2', '201', 'Mathematics', 18, 25), ('T2', '201', 'English', 21, 25);
INSERT INTO class_test (schid, studentid, subject, test_date, marks, total) VALUES
 ('12', '201', 'Mathematics', DATE '2026-11-12', 8, 10),
 ('12', '201', 'English', DATE '2026-11-19', 9, 10);
INSERT INTO notice (schid, notice_date, message) VALUES
 ('31', DATE '2026-12-01', 'School reopens on 5 January'), ('31', DATE '2026-12-10', 'Winter uniform from Monday');
-- Homework of today and of yesterday, so changing the day changes the list.
INSERT INTO homework (sectionid, hw_date, subject, homework, teachername) VALUES
 ('S9A', CURRENT_DATE, 'Physics', 'Read chapter 4 on motion', 'Mr. Rao'),
 ('S9A', CURRENT_DATE, 'History', 'Write on the Mughal empire', 'Ms. Das'),
 ('S9A', DATEADD('DAY', -1, CURRENT_DATE), 'Chemistry', 'Balance the ten equations', 'Mr. Iqbal');
INSERT INTO lecture VALUES
 ('S9A', '1', '8:00 - 8:45', 'Maths', 'Mr. Sen', 'Physics', 'Mr. Rao', 'History', 'Ms. Das', 'Maths', 'Mr. Sen', 'Chemistry', 'Mr. Iqbal', 'Games', 'Mr. Pal'),
 ('S9A', '2', '8:45 - 9:30', 'English', 'Ms. Roy', 'Maths', 'Mr. Sen', 'Physics', 'Mr. Rao', 'English', 'Ms. Roy', 'History', 'Ms. Das', 'Art', 'Ms. Kaur');
INSERT INTO timetable_picture VALUES ('S1A');
INSERT INTO syllabus (classid, term, subject, syllabus_type, description, content) VALUES
 ('C9', 'Term 1', 'Physics', 'Theory', 'Motion and force', 'Chapter 1: Motion. Chapter 2: Force and laws of motion.'),
 ('C9', 'Term 1', 'Maths', 'Theory', 'Number systems', 'Chapter 1: Number systems. Chapter 2: Polynomials.');
INSERT INTO transport VALUES ('401', 'Route 7 - Fort Road', 'MH 12 AB 1234', 'Ramesh Kumar', '9811000001',
 'Suresh Yadav', '9811000002', 'Lata Pawar', '9811000003', '356938035643809', 'bus7-key', 'Fort Road bus stop, 8:05 AM');
INSERT INTO diet (classid, diet_day, diet, instruction) VALUES
 ('C9', 'Monday', 'Poha and fruit', 'No junk food'), ('C9', 'Tuesday', 'Idli and sambar', 'Bring a water bottle');
INSERT INTO checkup (studentid, checkup_date, checkup_time, labels, vals) VALUES
 ('401', DATE '2026-07-15', '10:00', 'Height,Weight', '152 cm,41 kg'),
 ('401', DATE '2026-11-15', '10:30', 'Height,Weight,Eyesight,Teeth', '154 cm,42 kg,6/6,Good');
INSERT INTO ledger (studentid, entry_date, particular, type, amount) VALUES
 ('401', DATE_TRUNC('YEAR', CURRENT_DATE), 'Deposit', 'Income', 2000),
 ('401', CURRENT_DATE, 'Stationery', 'Expense', 350),
 ('401', DATE '2020-06-01', 'Old deposit', 'Income', 500);
INSERT INTO behaviour (studentid, remark_date, description, addedBy) VALUES
 ('401', DATE '2026-11-03', 'Helps classmates with maths', 'Mr. Sen'),
 ('401', DATE '2026-12-08', 'Came late twice this week', 'Ms. Roy');
INSERT INTO feedback (schid, studentid, review, status, remark, fb_date) VALUES
 ('31', '401', 'The school bus comes late', 'approve', 'We have spoken to the driver', DATE '2026-10-20');
INSERT INTO appointment_slot VALUES ('31', '10:00 AM'), ('31', '11:30 AM');
INSERT INTO appointment_person VALUES ('31', 'Principal'), ('31', 'Class teacher');
INSERT INTO appointment (schid, studentid, app_date, app_time, toMeet, description, status, remark) VALUES
 ('31', '401', DATE '2026-11-02', '10:00 AM', 'Principal', 'Admission of the younger child', 'approved', 'Meet at the office');
INSERT INTO meeting_request (schid, studentid, addedBy, description, appdate, apptime) VALUES
 ('31', '401', 'Ms. Roy', 'About the English project', DATEADD('DAY', 3, CURRENT_DATE), '12:00 PM');
INSERT INTO message (schid, studentid, type, msg, msg_date) VALUES
 ('31', '401', 'personal', 'Please sign the diary', DATE '2026-12-02'),
 ('31', NULL, 'school', 'Annual day on 20 December', DATE '2026-12-05'),
 ('31', '401', 'class', 'Bring the science model on Monday', DATE '2026-12-06');
INSERT INTO chat_group VALUES ('G1', '31', 'Class IX A parents'), ('G2', '31', 'Science club');
INSERT INTO chat_member (groupid, studentid) VALUES ('G1', '401'), ('G2', '401');
INSERT INTO chat_message (groupid, name, msg) VALUES
 ('G1', 'Ms. Roy', 'Welcome to the class group'), ('G1', 'Mr. Sen', 'Maths test on Friday'), ('G2', 'Mr. Rao', 'Club meets at 3 PM');
INSERT INTO fee_item (schid, studentid, month_no, feeName, amount) VALUES
 ('11', '101', MONTH(CURRENT_DATE), 'Tuition fee', 2500), ('11', '101', MONTH(CURRENT_DATE), 'Transport fee', 800);
INSERT INTO leave_request (schid, studentid, reason, sdate, edate, status) VALUES
 ('11', '102', 'Fever', DATE '2026-11-10', DATE '2026-11-11', 'Pending'),
 ('11', '103', 'Trip to grandparents', DATE '2026-09-01', DATE '2026-09-03', 'Denied');
INSERT INTO feedback (schid, studentid, review, status, fb_date) VALUES
 ('11', '101', 'The library needs more books', 'pending', DATE '2026-12-01');
INSERT INTO challenge (schid, teacherid, question, o1, o2, o3, o4, answer) VALUES
 ('11', 'T1', 'Largest planet?', 'Mars', 'Jupiter', 'Venus', 'Earth', 'Jupiter'),
 ('11', 'T1', 'Water boils at?', '90 C', '100 C', '110 C', '120 C', '100 C');
INSERT INTO challenge_answer (qid, studentid, answer, correct) VALUES (1, '102', 'Jupiter', TRUE);
INSERT INTO academic (schid, Examname, Examdetail) VALUES
 ('11', 'Unit test 1', '10 to 14 July'), ('11', 'Half yearly', '20 to 30 September'), ('11', 'Unit test 2', '12 to 16 November'),
 ('11', 'Pre-board', '5 to 15 January'), ('11', 'Annual', '1 to 15 March'), ('11', 'Unit test 3', '2 to 6 February'),
 ('11', 'Sports meet', '10 December'), ('11', 'Science fair', '20 December');
