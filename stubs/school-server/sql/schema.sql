-- The school server stand-in's tables. Column names are the JSON keys that the app's models read.
CREATE TABLE branch (
    schid VARCHAR(20) PRIMARY KEY,
    branchid VARCHAR(20) NOT NULL,
    name VARCHAR(100) NOT NULL,
    schName VARCHAR(100) NOT NULL,
    schLogo VARCHAR(200) NOT NULL,
    country VARCHAR(40) NOT NULL,
    email VARCHAR(100) NOT NULL,
    permission VARCHAR(1000) NOT NULL,
    timeTable VARCHAR(20) NOT NULL,
    online_fee VARCHAR(10) NOT NULL,
    paytm_marchent_key VARCHAR(40) NOT NULL,
    paytm_mid VARCHAR(40) NOT NULL
);
CREATE TABLE classes (
    classid VARCHAR(20) PRIMARY KEY,
    schid VARCHAR(20) NOT NULL REFERENCES branch (schid),
    classname VARCHAR(40) NOT NULL
);
CREATE TABLE section (
    sectionid VARCHAR(20) PRIMARY KEY,
    classid VARCHAR(20) NOT NULL REFERENCES classes (classid),
    sectionname VARCHAR(40) NOT NULL
);
CREATE TABLE student (
    id VARCHAR(20) PRIMARY KEY,
    schid VARCHAR(20) NOT NULL REFERENCES branch (schid),
    name VARCHAR(100) NOT NULL,
    phone VARCHAR(20) NOT NULL,
    gender VARCHAR(10) NOT NULL,
    fathername VARCHAR(100) NOT NULL,
    mothername VARCHAR(100) NOT NULL,
    sectionid VARCHAR(20) NOT NULL REFERENCES section (sectionid),
    address VARCHAR(200) NOT NULL,
    dob VARCHAR(10) NOT NULL,
    img VARCHAR(200) NOT NULL
);
CREATE TABLE staff (
    id VARCHAR(20) PRIMARY KEY,
    schid VARCHAR(20) NOT NULL REFERENCES branch (schid),
    name VARCHAR(100) NOT NULL,
    mobile VARCHAR(20) NOT NULL,
    usertype VARCHAR(10) NOT NULL,
    degree VARCHAR(100) DEFAULT '' NOT NULL,
    dob VARCHAR(10) DEFAULT '' NOT NULL,
    experience VARCHAR(40) DEFAULT '' NOT NULL,
    gender VARCHAR(10) DEFAULT '' NOT NULL,
    location VARCHAR(100) DEFAULT '' NOT NULL
);
CREATE TABLE otp (
    mobile VARCHAR(20) NOT NULL,
    schid VARCHAR(20) NOT NULL,
    code VARCHAR(10) NOT NULL,
    PRIMARY KEY (mobile, schid)
);
CREATE TABLE notification (
    id INT AUTO_INCREMENT PRIMARY KEY,
    schid VARCHAR(20) NOT NULL,
    studentid VARCHAR(20) NOT NULL,
    title VARCHAR(200) NOT NULL,
    message VARCHAR(500) DEFAULT '' NOT NULL,
    time VARCHAR(20) DEFAULT '' NOT NULL,
    is_read BOOLEAN DEFAULT FALSE NOT NULL
);
CREATE TABLE section_teacher (
    sectionid VARCHAR(20) NOT NULL REFERENCES section (sectionid),
    staffid VARCHAR(20) NOT NULL REFERENCES staff (id),
    subject VARCHAR(100) NOT NULL
);
CREATE TABLE photo (
    id INT AUTO_INCREMENT PRIMARY KEY,
    schid VARCHAR(20) NOT NULL,
    studentid VARCHAR(20) NOT NULL,
    data BLOB NOT NULL
);
CREATE TABLE leave_request (
    id INT AUTO_INCREMENT PRIMARY KEY,
    schid VARCHAR(20) NOT NULL,
    studentid VARCHAR(20) NOT NULL REFERENCES student (id),
    reason VARCHAR(300) NOT NULL,
    sdate DATE NOT NULL,
    edate DATE NOT NULL,
    status VARCHAR(20) DEFAULT 'Pending' NOT NULL,
    remark VARCHAR(300) DEFAULT '' NOT NULL
);
CREATE TABLE attendance (
    schid VARCHAR(20) NOT NULL,
    studentid VARCHAR(20) NOT NULL REFERENCES student (id),
    att_date DATE NOT NULL,
    status CHAR(1) NOT NULL,
    PRIMARY KEY (studentid, att_date)
);
-- A school event; a null sectionid is for every section.
CREATE TABLE event (
    id INT AUTO_INCREMENT PRIMARY KEY,
    schid VARCHAR(20) NOT NULL,
    sectionid VARCHAR(20),
    event_date DATE NOT NULL,
    type VARCHAR(20) NOT NULL,
    description VARCHAR(1000) NOT NULL,
    time VARCHAR(20) NOT NULL,
    name VARCHAR(100) DEFAULT '' NOT NULL,
    attachment VARCHAR(1000) DEFAULT '' NOT NULL,
    created DATE DEFAULT CURRENT_DATE NOT NULL
);
CREATE TABLE fee_month (
    id INT AUTO_INCREMENT PRIMARY KEY,
    schid VARCHAR(20) NOT NULL,
    studentid VARCHAR(20) NOT NULL REFERENCES student (id),
    month_no INT NOT NULL,
    month_name VARCHAR(10) NOT NULL,
    amount INT NOT NULL,
    latefee INT NOT NULL,
    due_date DATE NOT NULL,
    paid INT DEFAULT 0 NOT NULL
);
CREATE TABLE fee_receipt (
    id INT AUTO_INCREMENT PRIMARY KEY,
    schid VARCHAR(20) NOT NULL,
    studentid VARCHAR(20) NOT NULL REFERENCES student (id),
    receipt_date DATE NOT NULL,
    recipietNo VARCHAR(20) NOT NULL,
    mode VARCHAR(20) NOT NULL,
    amount INT NOT NULL,
    fee_for VARCHAR(40) NOT NULL
);
-- A class's photo album: images lists the photo names that galleryImage.xhtml serves.
CREATE TABLE album (
    id INT AUTO_INCREMENT PRIMARY KEY,
    schid VARCHAR(20) NOT NULL,
    classid VARCHAR(20) NOT NULL REFERENCES classes (classid),
    tag VARCHAR(100) NOT NULL,
    images VARCHAR(1000) NOT NULL,
    album_date DATE NOT NULL
);
CREATE TABLE video_album (
    id INT AUTO_INCREMENT PRIMARY KEY,
    schid VARCHAR(20) NOT NULL,
    tagName VARCHAR(100) NOT NULL,
    links VARCHAR(2000) NOT NULL,
    updateDate DATE NOT NULL
);
CREATE TABLE mock_subject (
    subjectId VARCHAR(20) PRIMARY KEY,
    classid VARCHAR(20) NOT NULL REFERENCES classes (classid),
    subjectName VARCHAR(100) NOT NULL
);
-- time is "h:mm"; neg_marks is what a wrong answer costs, '' for none.
CREATE TABLE mock_exam (
    examId VARCHAR(20) PRIMARY KEY,
    subjectId VARCHAR(20) NOT NULL REFERENCES mock_subject (subjectId),
    examName VARCHAR(100) NOT NULL,
    neg_marks VARCHAR(10) NOT NULL,
    time VARCHAR(10) NOT NULL
);
-- answer is the number (1-4) of the right option.
CREATE TABLE mock_question (
    questionId VARCHAR(20) PRIMARY KEY,
    examId VARCHAR(20) NOT NULL REFERENCES mock_exam (examId),
    question VARCHAR(500) NOT NULL,
    option1 VARCHAR(200) NOT NULL,
    option2 VARCHAR(200) NOT NULL,
    option3 VARCHAR(200) NOT NULL,
    option4 VARCHAR(200) NOT NULL,
    answer VARCHAR(2) NOT NULL,
    marks VARCHAR(10) NOT NULL
);
CREATE TABLE mock_answer (
    studentid VARCHAR(20) NOT NULL,
    questionId VARCHAR(20) NOT NULL REFERENCES mock_question (questionId),
    user_answer VARCHAR(2) NOT NULL,
    PRIMARY KEY (studentid, questionId)
);
CREATE TABLE exam (
    termId VARCHAR(20) PRIMARY KEY,
    schid VARCHAR(20) NOT NULL,
    classid VARCHAR(20) NOT NULL REFERENCES classes (classid),
    ExamName VARCHAR(100) NOT NULL
);
CREATE TABLE exam_mark (
    termId VARCHAR(20) NOT NULL REFERENCES exam (termId),
    studentid VARCHAR(20) NOT NULL REFERENCES student (id),
    subject VARCHAR(100) NOT NULL,
    marks INT NOT NULL,
    max_marks INT NOT NULL
);
CREATE TABLE class_test (
    id INT AUTO_INCREMENT PRIMARY KEY,
    schid VARCHAR(20) NOT NULL,
    studentid VARCHAR(20) NOT NULL REFERENCES student (id),
    subject VARCHAR(100) NOT NULL,
    test_date DATE NOT NULL,
    marks INT NOT NULL,
    total INT NOT NULL
);
CREATE TABLE notice (
    id INT AUTO_INCREMENT PRIMARY KEY,
    schid VARCHAR(20) NOT NULL,
    notice_date DATE NOT NULL,
    message VARCHAR(1000) NOT NULL
);
CREATE TABLE homework (
    id INT AUTO_INCREMENT PRIMARY KEY,
    sectionid VARCHAR(20) NOT NULL REFERENCES section (sectionid),
    hw_date DATE NOT NULL,
    subject VARCHAR(100) NOT NULL,
    homework VARCHAR(1000) NOT NULL,
    teachername VARCHAR(100) NOT NULL
);
-- One lecture of a section's week: the subject and teacher of each day.
CREATE TABLE lecture (
    sectionid VARCHAR(20) NOT NULL REFERENCES section (sectionid),
    Lec_No VARCHAR(5) NOT NULL,
    lec_time VARCHAR(20) NOT NULL,
    mon_sub VARCHAR(50) NOT NULL, mon_tec VARCHAR(50) NOT NULL,
    tue_sub VARCHAR(50) NOT NULL, tue_tec VARCHAR(50) NOT NULL,
    wed_sub VARCHAR(50) NOT NULL, wed_tec VARCHAR(50) NOT NULL,
    thu_sub VARCHAR(50) NOT NULL, thu_tec VARCHAR(50) NOT NULL,
    fri_sub VARCHAR(50) NOT NULL, fri_tec VARCHAR(50) NOT NULL,
    sat_sub VARCHAR(50) NOT NULL, sat_tec VARCHAR(50) NOT NULL
);
-- A section whose time table is kept as a picture (schools with timeTable 'Image').
CREATE TABLE timetable_picture (
    sectionid VARCHAR(20) PRIMARY KEY REFERENCES section (sectionid)
);
CREATE TABLE syllabus (
    id INT AUTO_INCREMENT PRIMARY KEY,
    classid VARCHAR(20) NOT NULL REFERENCES classes (classid),
    term VARCHAR(20) NOT NULL,
    subject VARCHAR(100) NOT NULL,
    syllabus_type VARCHAR(20) NOT NULL,
    description VARCHAR(500) NOT NULL,
    content VARCHAR(4000) NOT NULL
);
CREATE TABLE transport (
    studentid VARCHAR(20) PRIMARY KEY REFERENCES student (id),
    route VARCHAR(100) NOT NULL,
    vechile_Number VARCHAR(20) NOT NULL,
    driver_Name VARCHAR(100) NOT NULL, driver_number VARCHAR(20) NOT NULL,
    conductor_Name VARCHAR(100) NOT NULL, conductor_number VARCHAR(20) NOT NULL,
    attendant_Name VARCHAR(100) NOT NULL, attendant_number VARCHAR(20) NOT NULL,
    gpsImei VARCHAR(40) NOT NULL, gpsPassword VARCHAR(40) NOT NULL,
    last_seen VARCHAR(100) NOT NULL
);
CREATE TABLE diet (
    id INT AUTO_INCREMENT PRIMARY KEY,
    classid VARCHAR(20) NOT NULL REFERENCES classes (classid),
    diet_day VARCHAR(10) NOT NULL,
    diet VARCHAR(200) NOT NULL,
    instruction VARCHAR(200) NOT NULL
);
-- labels and values are comma-separated and pair up in order.
CREATE TABLE checkup (
    id INT AUTO_INCREMENT PRIMARY KEY,
    studentid VARCHAR(20) NOT NULL REFERENCES student (id),
    checkup_date DATE NOT NULL,
    checkup_time VARCHAR(10) NOT NULL,
    labels VARCHAR(200) NOT NULL,
    vals VARCHAR(200) NOT NULL
);
CREATE TABLE ledger (
    id INT AUTO_INCREMENT PRIMARY KEY,
    studentid VARCHAR(20) NOT NULL REFERENCES student (id),
    entry_date DATE NOT NULL,
    particular VARCHAR(200) NOT NULL,
    type VARCHAR(10) NOT NULL,
    amount INT NOT NULL
);
CREATE TABLE behaviour (
    id INT AUTO_INCREMENT PRIMARY KEY,
    studentid VARCHAR(20) NOT NULL REFERENCES student (id),
    remark_date DATE NOT NULL,
    description VARCHAR(500) NOT NULL,
    addedBy VARCHAR(100) NOT NULL
);
-- A concern: status 'pending' until the school marks it 'approve' or 'cancel'; remark ' ' is none.
CREATE TABLE feedback (
    id INT AUTO_INCREMENT PRIMARY KEY,
    schid VARCHAR(20) NOT NULL,
    studentid VARCHAR(20) NOT NULL REFERENCES student (id),
    review VARCHAR(1000) NOT NULL,
    status VARCHAR(20) DEFAULT 'pending' NOT NULL,
    remark VARCHAR(500) DEFAULT ' ' NOT NULL,
    image BLOB,
    fb_date DATE DEFAULT CURRENT_DATE NOT NULL
);
CREATE TABLE appointment_slot (
    schid VARCHAR(20) NOT NULL,
    app_time VARCHAR(20) NOT NULL
);
CREATE TABLE appointment_person (
    schid VARCHAR(20) NOT NULL,
    name VARCHAR(100) NOT NULL
);
CREATE TABLE appointment (
    id INT AUTO_INCREMENT PRIMARY KEY,
    schid VARCHAR(20) NOT NULL,
    studentid VARCHAR(20) NOT NULL REFERENCES student (id),
    app_date DATE NOT NULL,
    app_time VARCHAR(20) NOT NULL,
    toMeet VARCHAR(100) NOT NULL,
    description VARCHAR(500) NOT NULL,
    status VARCHAR(20) DEFAULT 'Pending' NOT NULL,
    remark VARCHAR(500) DEFAULT '' NOT NULL,
    add_date DATE DEFAULT CURRENT_DATE NOT NULL
);
-- A teacher's request to meet a parent, which the parent approves or rejects.
CREATE TABLE meeting_request (
    id INT AUTO_INCREMENT PRIMARY KEY,
    schid VARCHAR(20) NOT NULL,
    studentid VARCHAR(20) NOT NULL REFERENCES student (id),
    addedBy VARCHAR(100) NOT NULL,
    description VARCHAR(500) NOT NULL,
    appdate DATE NOT NULL,
    apptime VARCHAR(20) NOT NULL,
    status VARCHAR(20) DEFAULT 'Pending' NOT NULL,
    remark VARCHAR(500) DEFAULT '' NOT NULL,
    add_date DATE DEFAULT CURRENT_DATE NOT NULL
);
-- A message of one kind for one student, or for every student of the school when studentid is null.
CREATE TABLE message (
    id INT AUTO_INCREMENT PRIMARY KEY,
    schid VARCHAR(20) NOT NULL,
    studentid VARCHAR(20),
    type VARCHAR(20) NOT NULL,
    msg VARCHAR(1000) NOT NULL,
    msg_date DATE NOT NULL
);
CREATE TABLE chat_group (
    groupid VARCHAR(20) PRIMARY KEY,
    schid VARCHAR(20) NOT NULL,
    gropuname VARCHAR(100) NOT NULL
);
-- last_seen: the newest message of the group that the member has read.
CREATE TABLE chat_member (
    groupid VARCHAR(20) NOT NULL REFERENCES chat_group (groupid),
    studentid VARCHAR(20) NOT NULL REFERENCES student (id),
    last_seen INT DEFAULT 0 NOT NULL,
    PRIMARY KEY (groupid, studentid)
);
CREATE TABLE chat_message (
    id INT AUTO_INCREMENT PRIMARY KEY,
    groupid VARCHAR(20) NOT NULL REFERENCES chat_group (groupid),
    name VARCHAR(100) NOT NULL,
    msg VARCHAR(1000) NOT NULL,
    sent TIMESTAMP DEFAULT CURRENT_TIMESTAMP NOT NULL
);
-- A question that a teacher sets for the students: answer is the text of the right option.
CREATE TABLE challenge (
    qid INT AUTO_INCREMENT PRIMARY KEY,
    schid VARCHAR(20) NOT NULL,
    teacherid VARCHAR(20) NOT NULL,
    question VARCHAR(500) NOT NULL,
    o1 VARCHAR(200) NOT NULL,
    o2 VARCHAR(200) NOT NULL,
    o3 VARCHAR(200) NOT NULL,
    o4 VARCHAR(200) NOT NULL,
    answer VARCHAR(200) NOT NULL
);
-- A fee that the school collects at its desk, for one month of a student.
CREATE TABLE fee_item (
    feeId INT AUTO_INCREMENT PRIMARY KEY,
    schid VARCHAR(20) NOT NULL,
    studentid VARCHAR(20) NOT NULL REFERENCES student (id),
    month_no INT NOT NULL,
    feeName VARCHAR(100) NOT NULL,
    amount INT NOT NULL,
    paid BOOLEAN DEFAULT FALSE NOT NULL
);
-- A student's answer to a challenge: correct tells whether it was the right option.
CREATE TABLE challenge_answer (
    id INT AUTO_INCREMENT PRIMARY KEY,
    qid INT NOT NULL REFERENCES challenge (qid),
    studentid VARCHAR(20) NOT NULL REFERENCES student (id),
    answer VARCHAR(200) NOT NULL,
    correct BOOLEAN NOT NULL
);
CREATE TABLE academic (
    id INT AUTO_INCREMENT PRIMARY KEY,
    schid VARCHAR(20) NOT NULL,
    Examname VARCHAR(100) NOT NULL,
    Examdetail VARCHAR(200) NOT NULL
);
